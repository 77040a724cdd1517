/*
 * Hilt entry point in the activity component that BaseLocationActivity uses, once per instance, to
 * inject LocationActivity.
 */
package app.ui.location;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.location.LocationActivity;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface LocationActivityInjector {
    void injectLocationActivity(LocationActivity activity);
}
