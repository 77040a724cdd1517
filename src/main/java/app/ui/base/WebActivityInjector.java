package app.ui.base;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.WebActivity;

/**
 * The activity component is cast to this to inject WebActivity.
 */
public interface WebActivityInjector {
    void injectWebActivity(WebActivity activity);
}
