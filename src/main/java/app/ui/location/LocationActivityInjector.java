package app.ui.location;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.location.LocationActivity;

/**
 * The activity component is cast to this to inject LocationActivity.
 */
public interface LocationActivityInjector {
    void injectLocationActivity(LocationActivity activity);
}
