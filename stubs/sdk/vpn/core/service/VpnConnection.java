// Stand-in for the VPN core (see README "Stand-ins"): a connection to the VPN service. The tun device
// can't run here, so the service lives in this process and connect() attaches to it directly.
package vpn.core.service;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.ComponentName;
import android.os.IBinder;

public final class VpnConnection implements ServiceConnection, IBinder.DeathRecipient {
    public final boolean listenForDeath;
    public boolean connectionActive;
    public boolean callbackRegistered;
    public IBinder binder;
    public IVpnService service;
    public Callback callback;
    public Callback serviceCallback;

    public VpnConnection(boolean listenForDeath) {
        this.listenForDeath = listenForDeath;
    }

    public void connect(Context context, Callback callback) {
        this.callback = callback;
        serviceCallback = callback;
        service = VpnService.BINDER;
        connectionActive = true;
        try {
            service.registerCallback(callback);
            callbackRegistered = true;
        } catch (android.os.RemoteException ignored) {
        }
        callback.onServiceConnected(service);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (callback != null) callback.onServiceDisconnected();
    }

    @Override
    public void binderDied() {
        if (callback != null) callback.onBinderDied();
    }

    public interface Callback {
        void stateChanged(State state, String profileName, String msg);

        void trafficPersisted(long profileId);

        void onServiceDisconnected();

        void trafficUpdated(long profileId, TrafficStats stats);

        void onServiceConnected(IVpnService service);

        void onBinderDied();
    }
}
