package app.ui.base;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.PrivacyActivity;

/**
 * The activity component is cast to this to inject PrivacyActivity.
 */
public interface PrivacyActivityInjector {
    void injectPrivacyActivity(PrivacyActivity activity);
}
