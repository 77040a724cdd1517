package app.ui.startup;

/**
 * Called once per activity instance by StartupBaseActivity.onCreate, before super.onCreate.
 */
public interface StartupInjector {
    void inject(StartupActivity startupActivity);
}
