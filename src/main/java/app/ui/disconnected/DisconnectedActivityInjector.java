package app.ui.disconnected;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected.DisconnectedActivity;

/**
 * The activity component is cast to this to inject DisconnectedActivity.
 */
public interface DisconnectedActivityInjector {
    void injectDisconnectedActivity(DisconnectedActivity activity);
}
