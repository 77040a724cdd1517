/*
 * Hilt entry point in the activity component. SuccessBaseActivity casts its generated component to
 * this interface to inject the fields of SuccessActivity.
 */
package app.ui.success;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.success.SuccessActivity;
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface SuccessInjector {
    void inject(SuccessActivity successActivity);
}
