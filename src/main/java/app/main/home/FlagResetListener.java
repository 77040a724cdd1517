/*
 * Clears MainActivity.pendingFunctionCheck when an ad is shown or is not ready; clicks and
 * dismissals leave the flag as it is.
 */
package app.main.home;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity;

import app.ads.AdEventListener;

public final class FlagResetListener implements AdEventListener {

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdDismissed() {

    }

    @Override
    public void onAdImpression() {
        MainActivity.pendingFunctionCheck = false;
    }

    @Override
    public void onAdNotReady() {
        MainActivity.pendingFunctionCheck = false;
    }
}
