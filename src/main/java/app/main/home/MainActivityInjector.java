package app.main.home;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity;

/**
 * InjectableActivity casts its component to this type and calls inject once per instance.
 */
public interface MainActivityInjector {
    void inject(MainActivity activity);
}
