/*
 * Routes clicks on MainActivity's controls to their actions. These cover starting the VPN through
 * the view model, opening web pages inside WebActivity, the Wi-Fi check and speed screens, the
 * navigation drawer, the server picker, a support mail and the upgrade dialog. target is cast to
 * MainActivity on every click, not at construction, so a wrong target fails only when clicked,
 * with ClassCastException.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Gravity;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.WebActivity;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedActivity;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.wifi.WifiCheckActivity;

import app.ad.init.AnalyticsHelper;

import java.util.Objects;

/**
 * One listener class serves every MainActivity control. kind selects the action and target must be
 * the MainActivity. Kinds 0, 2 and 5 all toggle the VPN, 6 and 7 both call openDrawer(START) on the
 * drawer, and 8 and 9 both launch serverLauncher.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MainMenuClickListener(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Hands the activity's vpnPermissionLauncher to the view model's
            // checkNetworkAndConnect; kinds 2 and 5 repeat this exactly.
            case 0: ((MainActivity) target).getViewModel().checkNetworkAndConnect(((MainActivity) target).vpnPermissionLauncher); break;
            case 1: {
                Activity activity = (MainActivity) target;
                // requireNonNull throws NullPointerException on a null target before any intent is
                // built.
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, WebActivity.class);
                // The page title and address travel as the web_title and web_url extras, the same
                // keys PrivacyClickListener uses.
                intent.putExtra("web_title", "Privacy Policy");
                intent.putExtra("web_url", "https://app-maker.example/privacy/");
                activity.startActivity(intent);
                break;
            }
            case 2: ((MainActivity) target).getViewModel().checkNetworkAndConnect(((MainActivity) target).vpnPermissionLauncher); break;
            // The event is logged and pendingFunctionCheck is set before startActivity, so the
            // flag is already true when the Wi-Fi check screen opens.
            case 3: AnalyticsHelper.INSTANCE.logEvent("click_wifi");
                MainActivity.pendingFunctionCheck = true;
                ((MainActivity) target).startActivity(new Intent((MainActivity) target, WifiCheckActivity.class)); break;
            // This follows the same order as kind 3, with its own event name and the speed screen.
            case 4: AnalyticsHelper.INSTANCE.logEvent("click_speed");
                MainActivity.pendingFunctionCheck = true;
                ((MainActivity) target).startActivity(new Intent((MainActivity) target, SpeedActivity.class)); break;
            case 5: ((MainActivity) target).getViewModel().checkNetworkAndConnect(((MainActivity) target).vpnPermissionLauncher); break;
            case 6: {
                DrawerLayout drawerLayout = ((MainActivity) target).drawerContainer;
                // drawerContainer is read again on each click. If it is null,
                // throwUninitializedPropertyAccessException always throws, naming drawerLayout, so
                // the throw null after it is never reached.
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                drawerLayout.openDrawer(Gravity.START);
                break;
            }
            case 7: {
                DrawerLayout drawerLayout = ((MainActivity) target).drawerContainer;
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                drawerLayout.openDrawer(Gravity.START);
                break;
            }
            case 8: {
                ActivityResultLauncher<Void> launcher = ((MainActivity) target).serverLauncher;
                // checkNotNullParameter throws if serverLauncher is null. launch takes null
                // because the launcher's input type is Void.
                Intrinsics.checkNotNullParameter(launcher, "$this$launch");
                launcher.launch(null);
                break;
            }
            case 9: {
                ActivityResultLauncher<Void> launcher = ((MainActivity) target).serverLauncher;
                Intrinsics.checkNotNullParameter(launcher, "$this$launch");
                launcher.launch(null);
                break;
            }
            case 10: {
                Activity activity = (MainActivity) target;
                Objects.requireNonNull(activity);
                // startActivity throws ActivityNotFoundException when no app handles SENDTO for a
                // mailto address. The catch turns that, or any other Exception, into a short
                // toast.
                try {
                    Uri uri = Uri.parse("mailto:support@app-maker.example");
                    activity.startActivity(new Intent("android.intent.action.SENDTO", uri));
                } catch (Exception unused) {
                    Toast.makeText(activity, "Please set up a Mail account", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 11: ((MainActivity) target).checkUpgradeDialog(false);
                break;
            case 12: {
                Activity activity = (MainActivity) target;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, WebActivity.class);
                // Rate Us loads the store listing inside WebActivity, not through a separate store
                // intent.
                intent.putExtra("web_title", "Rate Us");
                intent.putExtra("web_url",
                        "https://play.google.com/store/apps/details?id=com.mirarex.vpn.bestnet.freevpn.proxy");
                activity.startActivity(intent);
                break;
            }
            // Any kind outside 0 to 12 throws NullPointerException.
            default: throw null;
        }
    }
}
