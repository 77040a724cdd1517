/*
 * Hilt entry point installed in ActivityComponent. BaseDisconnectedActivity casts its generated
 * component to this type and calls it once from onCreate.
 */
package app.ui.disconnected;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected.DisconnectedActivity;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface DisconnectedActivityInjector {
    void injectDisconnectedActivity(DisconnectedActivity activity);
}
