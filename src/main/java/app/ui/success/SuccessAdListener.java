/*
 * Ad callbacks for the result screen. An impression sets SuccessActivity.skipLoad; a click clears
 * it and starts loading an ad for the "Result" placement. Dismissed and not-ready events do
 * nothing.
 */
package app.ui.success;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.success.SuccessActivity;
import app.ads.AdManager;
import app.ads.AdEventListener;

public final class SuccessAdListener implements AdEventListener {

    @Override
    public void onAdImpression() {
        SuccessActivity.skipLoad = true;
    }

    @Override
    public void onAdClicked() {
        SuccessActivity.skipLoad = false;
        AdManager.INSTANCE.startLoadAd("Result");
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdNotReady() {
    }
}
