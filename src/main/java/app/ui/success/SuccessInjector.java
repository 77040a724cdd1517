package app.ui.success;

/**
 * Called once per activity instance by SuccessBaseActivity.onCreate, before super.onCreate.
 */
public interface SuccessInjector {
    void inject(SuccessActivity successActivity);
}
