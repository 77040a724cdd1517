package app.main.home;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity;

/**
 * Hilt entry point on the activity component; its inject method fills a MainActivity's injected
 * members.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivityInjector {
    void inject(MainActivity activity);
}
