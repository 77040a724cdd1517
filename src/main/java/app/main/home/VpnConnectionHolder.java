/*
 * Keeps a VpnConnection to the VPN service and passes state changes to onStateChanged. The latest
 * state, and whether it can be stopped, are mirrored in static fields that every instance shares.
 * bindService connects with this holder as the callback. onServiceConnected reports the initial
 * state, stateChanged reports later ones, onServiceDisconnected resets to Idle, and onBinderDied
 * tears the link down and connects again.
 */
package app.main.home;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.NoSuchElementException;
import java.util.Objects;

import vpn.core.service.IVpnService;
import vpn.core.service.State;
import vpn.core.service.TrafficStats;
import vpn.core.service.VpnConnection;

public final class VpnConnectionHolder implements VpnConnection.Callback {
    public static final VpnConnectionHolder NONE = null;
    /**
     * Set from State.canStop on each stateChanged; onServiceConnected and onServiceDisconnected
     * leave it alone.
     */
    public static boolean connected;
    /**
     * Static, so every holder writes the same value; it starts as Idle.
     */
    public static State state = State.Idle;
    public final Context context;
    public final Function1<State, Unit> onStateChanged;
    public final VpnConnection connection;

    public VpnConnectionHolder(Context context, Function1<? super State, Unit> onStateChanged) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onStateChanged, "onStateChanged");
        this.context = context;
        this.onStateChanged = (Function1<State, Unit>) onStateChanged;
        this.connection = new VpnConnection(true);
    }


    /**
     * Only Connected and Stopped are passed to onStateChanged; other states update the shared fields
     * only.
     */
    @Override public void stateChanged(State newState, String name, String msg) {
        Intrinsics.checkNotNullParameter(newState, "state");
        state = newState;
        if (newState == State.Connected || newState == State.Stopped) {
            onStateChanged.invoke(newState);
        }
        // Assigned after the callback, so onStateChanged still sees the previous connected value.
        connected = newState.canStop;
    }

    @Override public void trafficPersisted(long id) {

    }

    @Override public void onServiceDisconnected() {
        // Only state is reset; connected keeps its last value and onStateChanged is not called.
        state = State.Idle;
    }

    @Override public void trafficUpdated(long id, TrafficStats stats) {
        Intrinsics.checkNotNullParameter(stats, "stats");
    }

    /**
     * The remote state is used as an index into State.values(). A RemoteException falls back to Idle,
     * and the result is forwarded either way.
     */
    @Override public void onServiceConnected(IVpnService service) {
        Intrinsics.checkNotNullParameter(service, "service");
        State current;
        try {
            // getState's value is used as an ordinal, so 2 picks the third declared constant.
            current = State.values()[service.getState()];
        } catch (RemoteException ignored) {
            current = State.Idle;
        }
        state = current;
        // Unlike stateChanged, this passes on every state, including Idle after a failed call.
        onStateChanged.invoke(current);
    }

    /** Connects to the VPN service; state changes then reach onStateChanged. */
    public void bindService() {
        connection.connect(context, this);
    }

    // Tears the service connection down and binds it again.
    @Override public void onBinderDied() {
        VpnConnection conn = connection;
        Context context = this.context;
        Objects.requireNonNull(conn);

        Intrinsics.checkNotNullParameter(context, "context");
        IVpnService service = conn.service;
        // Unregisters only when a callback was registered on a live service; a RemoteException is
        // ignored so teardown continues.
        if (service != null && conn.callbackRegistered) {
            try {
                service.unregisterCallback(conn.serviceCallback);
            } catch (RemoteException ignored) {

            }
        }
        conn.callbackRegistered = false;
        // unbindService throws IllegalArgumentException for a connection that is not bound; that
        // is swallowed and the flag cleared anyway.
        if (conn.connectionActive) {
            try {
                context.unbindService(conn);
            } catch (IllegalArgumentException ignored) {

            }
        }
        conn.connectionActive = false;
        try {
            IBinder iBinder = conn.binder;
            if (iBinder != null) {
                // unlinkToDeath throws NoSuchElementException if this recipient was never linked;
                // it is ignored.
                iBinder.unlinkToDeath(conn, 0);
            }
        } catch (NoSuchElementException ignored) {

        }
        conn.binder = null;
        try {
            IVpnService boundService = conn.service;
            if (boundService != null) {
                boundService.stopListeningForBandwidth(conn.serviceCallback);
            }
        } catch (RemoteException ignored) {

        }
        // Service and callback references are cleared so connect starts from an empty connection.
        conn.service = null;
        conn.callback = null;
        connection.connect(context, this);
    }
}
