// Stand-in for the VPN core's service (see README "Stand-ins"). The tun device and the native proxy
// can't run here: it keeps the real state machine (Idle, Connecting, Connected, Stopping, Stopped) and
// tells every registered connection. Started with the "profile_info" extra, as the app starts it.
package vpn.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class VpnService extends Service {
    public static volatile State state = State.Idle;
    public static String profile;
    static final List<VpnConnection.Callback> callbacks = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    static final IVpnService BINDER = new IVpnService() {
        @Override
        public int getState() {
            return state.ordinal();
        }

        @Override
        public void registerCallback(VpnConnection.Callback callback) {
            synchronized (callbacks) {
                callbacks.add(callback);
            }
        }

        @Override
        public void unregisterCallback(VpnConnection.Callback callback) {
            synchronized (callbacks) {
                callbacks.remove(callback);
            }
        }

        @Override
        public void stopListeningForBandwidth(VpnConnection.Callback callback) {
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        profile = intent == null ? null : intent.getStringExtra("profile_info");
        if (profile == null || profile.isEmpty()) {
            change(State.Stopped, "no profile");
        } else if (!state.canStop) {
            change(State.Connecting, null);
            main.post(() -> change(State.Connected, null));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void stop() {
        if (state.canStop) {
            change(State.Stopping, null);
            main.post(() -> change(State.Stopped, null));
        }
    }

    static void change(State next, String msg) {
        state = next;
        List<VpnConnection.Callback> targets;
        synchronized (callbacks) {
            targets = new ArrayList<>(callbacks);
        }
        for (VpnConnection.Callback callback : targets) {
            callback.stateChanged(next, profile, msg);
        }
    }
}
