/*
 * Observes two results for WifiCheckActivity and writes them into its views. Kind 0 takes the
 * network type string and acts only while the activity's stage is 1: it marks the check as passed
 * or failed and moves stage to 2. Kind 1 takes the result for the second site and acts only at
 * stage 3. It combines that result with the view model's ping state to color the two site dots,
 * then shows the OK button and the success animation. Values that arrive in any other stage are
 * dropped.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mirarex.vpn.bestnet.freevpn.proxy.R;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.wifi.WifiCheckActivity;


public final class WifiCheckResultCallback<T> implements Observer {
    public final int kind;
    public final Object activity;

    public WifiCheckResultCallback(int kind, Object activity) {
        this.kind = kind; this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        switch (kind) {
            case 0: String networkType = (String) it;
                // The stage check drops late or repeated values: once stage is 2, another network
                // type changes nothing.
                if (((WifiCheckActivity) activity).stage == 1) {
                    TextView netType = ((WifiCheckActivity) activity).netType;
                    if (netType == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("netType");
                        throw null;
                    }
                    // The value is appended to the label's current text after a space. For
                    // example, a label Type: with the value WIFI becomes Type: WIFI.
                    netType.setText(netType.getText() + " " + networkType);
                    // Only the exact string Not available counts as a failure. Any other value
                    // shows the pass icon and the green dot.
                    if (Intrinsics.areEqual(networkType, "Not available")) {
                        WifiCheckActivity.getNetStatus((WifiCheckActivity) activity).setImageResource(R.mipmap.wifi_check_failed);
                        View netDot = ((WifiCheckActivity) activity).netDot;
                        if (netDot == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("netDot");
                            throw null;
                        }
                        netDot.setBackgroundResource(R.drawable.shape_dot_red);
                    } else {
                        WifiCheckActivity.getNetStatus((WifiCheckActivity) activity).setImageResource(R.mipmap.wifi_check_pass);
                        View netDot = ((WifiCheckActivity) activity).netDot;
                        if (netDot == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("netDot");
                            throw null;
                        }
                        netDot.setBackgroundResource(R.drawable.shape_dot_green);
                    }
                    WifiCheckActivity.getVpnStatus((WifiCheckActivity) activity).setVisibility(View.VISIBLE);
                    // The rotation is reset to 0 so the network icon is shown upright once its
                    // result is in.
                    WifiCheckActivity.getNetStatus((WifiCheckActivity) activity).setRotation(0.0f);
                    ((WifiCheckActivity) activity).stage = 2;
                    return;
                }
                return; 
            case 1: String facebookResult = (String) it;
                // The Google result is read from getPingState at this moment, not observed on its
                // own.
                if (((WifiCheckActivity) activity).stage == 3) {
                    TextView google = ((WifiCheckActivity) activity).google;
                    if (google == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("google");
                        throw null;
                    }
                    // This uses the same append rule as the network label, so the label gains a
                    // space and the ping state.
                    google.setText(google.getText() + " " + ((WifiCheckActivity) activity).getViewModel().getPingState());
                    TextView facebook = ((WifiCheckActivity) activity).facebook;
                    if (facebook == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("facebook");
                        throw null;
                    }
                    facebook.setText(facebook.getText() + " " + facebookResult);
                    WifiCheckActivity.getWebStatus((WifiCheckActivity) activity).setVisibility(View.VISIBLE);
                    // Google counts as passed only when getPingState equals success. In that
                    // failing case the web icon is always set to failed. If the second result is
                    // success, the Facebook dot is left as it was.
                    if (!Intrinsics.areEqual(((WifiCheckActivity) activity).getViewModel().getPingState(), "success")) {
                        WifiCheckActivity.getWebStatus((WifiCheckActivity) activity).setImageResource(R.mipmap.wifi_check_failed);
                        View dotGoogle = ((WifiCheckActivity) activity).dotGoogle;
                        if (dotGoogle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dotGoogle");
                            throw null;
                        }
                        dotGoogle.setBackgroundResource(R.drawable.shape_dot_red);
                        if (!Intrinsics.areEqual(facebookResult, "success")) {
                            WifiCheckActivity.getDotFacebook((WifiCheckActivity) activity).setBackgroundResource(R.drawable.shape_dot_red);
                        }
                    } else {
                        View dotGoogle = ((WifiCheckActivity) activity).dotGoogle;
                        if (dotGoogle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dotGoogle");
                            throw null;
                        }
                        dotGoogle.setBackgroundResource(R.drawable.shape_dot_green);
                        // With Google passing, the web icon passes only if the second result is
                        // success too. Success and success give pass with two green dots. Success
                        // and anything else give failed with a red second dot.
                        if (Intrinsics.areEqual(facebookResult, "success")) {
                            WifiCheckActivity.getWebStatus((WifiCheckActivity) activity).setImageResource(R.mipmap.wifi_check_pass);
                            WifiCheckActivity.getDotFacebook((WifiCheckActivity) activity).setBackgroundResource(R.drawable.shape_dot_green);
                        } else {
                            WifiCheckActivity.getWebStatus((WifiCheckActivity) activity).setImageResource(R.mipmap.wifi_check_failed);
                            WifiCheckActivity.getDotFacebook((WifiCheckActivity) activity).setBackgroundResource(R.drawable.shape_dot_red);
                        }
                    }
                    TextView ok = ((WifiCheckActivity) activity).ok;
                    if (ok == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ok");
                        throw null;
                    }
                    // After both results, the OK button is shown, the loading image is hidden, and
                    // the success view is shown and played.
                    ok.setVisibility(View.VISIBLE);
                    ImageView loadingAnim = ((WifiCheckActivity) activity).loadingAnim;
                    if (loadingAnim == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingAnim");
                        throw null;
                    }
                    loadingAnim.setVisibility(View.GONE);
                    // successAnim is read once as an ImageView and once as a LottieAnimationView;
                    // the same field serves both because LottieAnimationView is an ImageView
                    // subclass.
                    ImageView successImage = ((WifiCheckActivity) activity).successAnim;
                    if (successImage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("successAnim");
                        throw null;
                    }
                    successImage.setVisibility(View.VISIBLE);
                    LottieAnimationView successAnim = ((WifiCheckActivity) activity).successAnim;
                    if (successAnim == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("successAnim");
                        throw null;
                    }
                    successAnim.playAnimation();
                    // stage stays 3 here, so each further value at stage 3 repeats these updates
                    // and appends to both labels again.
                    WifiCheckActivity.getWebStatus((WifiCheckActivity) activity).setRotation(0.0f);
                }
                return; 
            default:
                // Any kind other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
