package app.speed;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedActivity;

import app.ads.AdEventListener;
import app.ads.AdManager;

public final class SpeedScreenListener implements AdEventListener {
    @Override
    public void onAdClicked() {
        // A click sets refreshSpeedAd and starts loading the next Speed ad. An impression clears
        // the flag.
        SpeedActivity.refreshSpeedAd = true;
        AdManager.INSTANCE.startLoadAd("Speed");
    }

    @Override
    public void onAdDismissed() {

    }

    @Override
    public void onAdImpression() {
        SpeedActivity.refreshSpeedAd = false;
    }

    @Override
    public void onAdNotReady() {

    }
}
