/*
 * Wraps one app-wide FirebaseAnalytics instance, created in the static initializer from the
 * application context, to log events that carry only a name and to keep the "best_request_ip" user
 * property in step with the VPN connection state. logRequestIp reads
 * VpnConnectionHolder.connected. When connected, it takes the second comma-separated field of a
 * profile file cached by other code.
 */
package app.ad.init;

import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp;
import app.main.home.VpnConnectionHolder;

import java.io.File;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import java.util.List;


public final class AnalyticsHelper {

    public static final AnalyticsHelper INSTANCE = null;

    public static final FirebaseAnalytics analytics;

    public static final void logEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The null bundle means the event is recorded with its name and no parameters.
        analytics.logEvent(event, null);
    }

    static {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(BestVpnApp.Companion.getContext());
        Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getInstance(BestVpnApp.context)");
        analytics = instance;
    }

    // While connected, sets the "best_request_ip" user property from the cached profile; otherwise clears it.
    public static final void logRequestIp() {
        if (VpnConnectionHolder.connected) {
            File cacheDir = BestVpnApp.Companion.getContext().getCacheDir();
            Intrinsics.checkNotNullExpressionValue(cacheDir, "BestVpnApp.context.cacheDir");
            // The profile file sits directly in the app's cache directory. If it is missing while
            // connected, nothing is set and any earlier property value stays.
            File file = new File(cacheDir.getAbsolutePath() + "/profile.txt");
            if (file.exists()) {
                String profile = FilesKt.readText(file, Charsets.UTF_8);
                String[] delimiters = new String[]{","};
                List parts = StringsKt.split(profile, delimiters, false, 0);
                FirebaseAnalytics firebaseAnalytics = analytics;
                String requestIp = (String) parts.get(1);
                firebaseAnalytics.setUserProperty("best_request_ip", requestIp);
            }
        } else {
            // Setting a user property to null removes it in Firebase Analytics.
            analytics.setUserProperty("best_request_ip", null);
        }
    }
}
