/*
 * When an ad is dismissed or not ready, loads the selected server with the activity's current
 * serverSelected value and then resets that value to false. Impression and not-ready both clear
 * pendingServerCheck.
 */
package app.main.home;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity;

import app.ads.AdEventListener;

public final class PendingActionListener implements AdEventListener {
    public final MainActivity activity;

    public PendingActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdDismissed() {
        activity.getViewModel().loadSelectedServer(activity.serverSelected);
        // The reset comes after the call, so loadSelectedServer gets the value from before it.
        activity.serverSelected = false;
    }

    @Override
    public void onAdImpression() {
        MainActivity.pendingServerCheck = false;
    }

    @Override
    public void onAdNotReady() {
        MainActivity.pendingServerCheck = false;
        activity.getViewModel().loadSelectedServer(activity.serverSelected);
        activity.serverSelected = false;
    }
}
