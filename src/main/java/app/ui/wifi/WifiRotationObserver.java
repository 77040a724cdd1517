/*
 * Observes a float angle and uses it to rotate the status icon of the running stage: the net
 * status icon in stage 1, the VPN icon in stage 2 and the web icon in stage 3. The icon is held at
 * 0 instead once its stage is done. Any other stage value is ignored.
 */
package app.ui.wifi;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.wifi.WifiCheckActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;


public final class WifiRotationObserver<T> implements Observer {

    public final WifiCheckActivity activity;

    public WifiRotationObserver(WifiCheckActivity activity) {
        this.activity = activity;
    }

    // Spins the status icon of the current check stage until the next stage's icon is shown.
    @Override
    public final void onChanged(Object value) {
        Float it = (Float) value;
        int stage = activity.stage;
        if (stage != 1) {
            if (stage != 2) {
                if (stage == 3) {
                    CharSequence serverText = activity.getViewModel().getStatusText().getValue();
                    // Stage 3 has no next icon, so a non-empty status text in the view model marks
                    // it done. A null or empty text keeps the web icon turning.
                    if (serverText != null && serverText.length() != 0) {
                        WifiCheckActivity.getWebStatus(activity).setRotation(0.0F);
                    } else {
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        WifiCheckActivity.getWebStatus(activity).setRotation(it);
                    }
                }
            } else {
                // A visibility of 0 is View.VISIBLE. WifiLatencyObserver shows the web icon when
                // it ends stage 2, which stops the VPN icon here.
                if (WifiCheckActivity.getWebStatus(activity).getVisibility() == 0) {
                    WifiCheckActivity.getVpnStatus(activity).setRotation(0.0F);
                } else {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    WifiCheckActivity.getVpnStatus(activity).setRotation(it);
                }
            }
        } else {
            // The VPN icon becoming visible marks stage 1 as done, so the net status icon is held
            // upright.
            if (WifiCheckActivity.getVpnStatus(activity).getVisibility() == 0) {
                WifiCheckActivity.getNetStatus(activity).setRotation(0.0F);
            } else {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                WifiCheckActivity.getNetStatus(activity).setRotation(it);
            }
        }
    }
}
