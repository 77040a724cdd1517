/*
 * Hilt entry point in the activity component. StartupBaseActivity casts its generated component to
 * this interface to inject the fields of StartupActivity.
 */
package app.ui.startup;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupActivity;
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface StartupInjector {
    void inject(StartupActivity startupActivity);
}
