/*
 * Ad event listener that keeps SuccessActivity.skipLoad in step with ad events and reloads the
 * "Result" ad after a click.
 */
package app.ui.disconnected;

import app.ads.AdEventListener;
import app.ads.AdManager;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.success.SuccessActivity;

public final class ResultCallback implements AdEventListener {

    @Override
    public void onAdClicked() {

        // A click clears the flag and starts loading a fresh "Result" ad, while not-ready and
        // dismissed events change nothing.
        SuccessActivity.skipLoad = false;
        AdManager.INSTANCE.startLoadAd("Result");
    }

    @Override
    public void onAdImpression() {
        SuccessActivity.skipLoad = true;
    }

    @Override
    public void onAdNotReady() {

    }

    @Override
    public void onAdDismissed() {

    }
}
