package app.ad.init;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp;
import app.main.home.VpnConnectionHolder;

import java.io.File;
import java.util.List;

import s.s.b.j;

public final class AnalyticsHelper {

    public static final AnalyticsHelper INSTANCE = null;

    /**
     * Set once in the static block, so FirebaseAnalytics is fetched when this class first loads.
     */
    public static final FirebaseAnalytics analytics;

    public static final void logEvent(String event) {
        j.e(event, "event");
        analytics.a.f(null, event, null, false, true, null);
    }

    static {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(BestVpnApp.getInstance());
        j.d(instance, "FirebaseAnalytics.getInstance(BestVpnApp.context)");
        analytics = instance;
    }

    // While connected, sets the "best_request_ip" user property from the cached profile; otherwise clears it.
    public static final void logRequestIp() {
        if (VpnConnectionHolder.connected) {
            File cacheDir = BestVpnApp.getInstance().getCacheDir();
            j.d(cacheDir, "BestVpnApp.context.cacheDir");
            File file = new File(cacheDir.getAbsolutePath() + "/profile.txt");
            // When connected but profile.txt is missing, nothing is set and the previous value
            // stays.
            if (file.exists()) {
                String profile = s.r.c.d(file, null, 1);
                String[] delimiters = new String[]{","};
                List parts = s.x.g.o(profile, delimiters, false, 0, 6);
                FirebaseAnalytics firebaseAnalytics = analytics;
                // This is the second comma-separated field: "a,b,c" gives "b". A profile without a
                // comma throws IndexOutOfBoundsException.
                String requestIp = (String) parts.get(1);
                firebaseAnalytics.a.i(null, "best_request_ip", requestIp, false);
            }
        } else {
            analytics.a.i(null, "best_request_ip", null, false);
        }
    }
}
