package app.main.home;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity;

import app.ads.AdEventListener;
import app.ads.AdManager;

public final class HomeAdListener implements AdEventListener {
    public final MainActivity activity;

    public HomeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        // A click sets refreshHomeAd and starts loading the next Home ad. An impression clears
        // the flag again.
        activity.getViewModel().refreshHomeState();
        MainActivity.refreshHomeAd = true;
        AdManager.INSTANCE.startLoadAd("Home");
    }

    @Override
    public void onAdImpression() {
        MainActivity.refreshHomeAd = false;
    }


    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdNotReady() {

    }
}
