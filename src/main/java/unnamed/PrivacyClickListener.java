/*
 * Handles the two buttons of PrivacyActivity. Kind 0 opens the privacy policy page in WebActivity.
 * Kind 1 records that the first startup is over and moves on to MainActivity. target must be the
 * PrivacyActivity, and other kinds throw NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.PrivacyActivity;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.WebActivity;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity;

import vpn.core.config.AppConfig;

import java.util.Objects;

public final class PrivacyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PrivacyClickListener(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Activity activity = (PrivacyActivity) target;
                Intent intent = new Intent((PrivacyActivity) target, WebActivity.class);
                intent.putExtra("web_title", "Privacy Policy");
                intent.putExtra("web_url", "https://app-maker.example/privacy/");
                activity.startActivity(intent);
                break;
            }
            case 1: {
                Activity activity = (PrivacyActivity) target;
                Objects.requireNonNull(activity);
                // AppConfig.sharedPreferences must be set up before this click. If it is still
                // null, the check below throws an uninitialized-property exception and nothing is
                // saved.
                Intrinsics.checkNotNullParameter("first_startup", "key");
                SharedPreferences preferences = AppConfig.sharedPreferences;
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                    throw null;
                }
                // apply() queues the write asynchronously. MainActivity is then started and this
                // activity finished, so Back does not return to the privacy screen.
                preferences.edit().putBoolean("first_startup", false).apply();
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            }
            default: throw null;
        }
    }
}
