/*
 * Observes ping results for the Wi-Fi check screen and acts only while the activity is at stage 2;
 * values at any other stage are ignored. It appends the ping speed in ms and the loss value to the
 * existing latency and loss label texts. It then shows the VPN status icon, colours the latency
 * and loss dots, and sets the pass or fail image. Finally it shows the web status icon, sets the
 * VPN icon's rotation to 0 and moves stage to 3. A null latency, loss or dotLatency view throws an
 * uninitialized-property exception named after that field.
 */
package app.ui.wifi;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.wifi.WifiCheckActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import android.view.View;
import android.widget.TextView;

import com.mirarex.vpn.bestnet.freevpn.proxy.R;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.PingData;



public final class WifiLatencyObserver<T> implements Observer {

    public final WifiCheckActivity activity;

    public WifiLatencyObserver(WifiCheckActivity activity) {
        this.activity = activity;
    }

    // Shows the ping result of stage 2 and moves the check on to stage 3.
    @Override
    public final void onChanged(Object value) {
        PingData pingData = (PingData) value;
        // Stage is shared with WifiRotationObserver, which decides from it which icon to spin.
        if (activity.stage == 2) {
            TextView textView = activity.latency;
            if (textView != null) {
                StringBuilder latencyBuilder = new StringBuilder();
                TextView label = this.activity.latency;
                if (label != null) {
                    // The text is appended to the label's current text, not replacing it. For
                    // example, "Latency" with speed 120 becomes "Latency 120ms". Because stage
                    // moves to 3 afterwards, this runs once per stage-2 pass.
                    textView.setText(latencyBuilder.append(label.getText()).append(' ').append(pingData.getSpeed()).append("ms").toString());
                    label = this.activity.loss;
                    if (label != null) {
                        StringBuilder lossBuilder = new StringBuilder();
                        TextView lossLabel = this.activity.loss;
                        if (lossLabel != null) {
                            // For example, "Loss" with a lost value of "0%" becomes "Loss 0%".
                            label.setText(lossBuilder.append(lossLabel.getText()).append(' ').append(pingData.getLost()).toString());
                            WifiCheckActivity.getVpnStatus(this.activity).setVisibility(View.VISIBLE);
                            // A speed below 1000 ms turns the latency dot green. For example,
                            // speed 999 with loss "20%" sets the pass image. Speed 999 with loss
                            // "100%" turns the loss dot red and leaves the status image as it was.
                            if (pingData.getSpeed() < 1000) {
                                View dotView = this.activity.dotLatency;
                                if (dotView != null) {
                                    dotView.setBackgroundResource(R.drawable.shape_dot_green);
                                    // The comparison is an exact string match, so only the text
                                    // "100%" counts as total loss.
                                    if (!Intrinsics.areEqual(pingData.getLost(), "100%")) {
                                        WifiCheckActivity.getDotLoss(this.activity).setBackgroundResource(R.drawable.shape_dot_green);
                                        WifiCheckActivity.getVpnStatus(this.activity).setImageResource(R.mipmap.wifi_check_pass);
                                    } else {
                                        WifiCheckActivity.getDotLoss(this.activity).setBackgroundResource(R.drawable.shape_dot_red);
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("dotLatency");
                                    throw null;
                                }
                            } else {
                                // At 1000 ms or more the fail image is set and the latency dot
                                // turns red. The loss dot turns red only when loss is "100%";
                                // otherwise it keeps its earlier background.
                                WifiCheckActivity.getVpnStatus(this.activity).setImageResource(R.mipmap.wifi_check_failed);
                                View dotView = this.activity.dotLatency;
                                if (dotView != null) {
                                    dotView.setBackgroundResource(R.drawable.shape_dot_red);
                                    if (Intrinsics.areEqual(pingData.getLost(), "100%")) {
                                        WifiCheckActivity.getDotLoss(this.activity).setBackgroundResource(R.drawable.shape_dot_red);
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("dotLatency");
                                    throw null;
                                }
                            }

                            // Making the web icon visible is the signal WifiRotationObserver uses
                            // to stop spinning the VPN icon.
                            WifiCheckActivity.getWebStatus(this.activity).setVisibility(View.VISIBLE);
                            // Sets the VPN icon upright after any spinning it did during stage 2.
                            WifiCheckActivity.getVpnStatus(this.activity).setRotation(0.0F);
                            // Any later ping values fail the stage check above and are ignored.
                            this.activity.stage = 3;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("loss");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loss");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("latency");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("latency");
                throw null;
            }
        }
    }
}
