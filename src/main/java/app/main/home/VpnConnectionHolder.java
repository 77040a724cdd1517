package app.main.home;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.NoSuchElementException;
import java.util.Objects;

import h.c.a.f.i;
import s.m_2;
import s.s.a.l;
import s.s.b.j;

/**
 * state and connected are static, so every holder shares them and the last callback from any
 * instance wins.
 */
public final class VpnConnectionHolder implements h.c.a.e.c.a {
    public static final VpnConnectionHolder NONE = null;
    public static boolean connected;
    public static i state = i.Idle;
    public final Context context;
    public final l<i, m_2> onConnected;
    public final h.c.a.e.c connection;

    public VpnConnectionHolder(Context context, l<? super i, m_2> onConnected) {
        j.e(context, "context");
        j.e(onConnected, "onConnected");
        this.context = context;
        this.onConnected = (l<i, m_2>) onConnected;
        this.connection = new h.c.a.e.c(true);
    }


    /**
     * Only Connected and Stopped are passed to onConnected; other states update the shared fields
     * only.
     */
    @Override public void c(i newState, String name, String msg) {
        j.e(newState, "state");
        state = newState;
        if (newState == i.Connected || newState == i.Stopped) {
            onConnected.j(newState);
        }
        connected = newState.g;
    }

    @Override public void Y(long id) {

    }

    @Override public void a() {
        state = i.Idle;
    }

    @Override public void m0(long id, h.c.a.e.d stats) {
        j.e(stats, "stats");
    }

    /**
     * The remote state is used as an index into i.values(). A RemoteException falls back to Idle,
     * and the result is forwarded either way.
     */
    @Override public void d(h.c.a.e.a service) {
        j.e(service, "service");
        i current;
        try {
            current = i.values()[service.getState()];
        } catch (RemoteException ignored) {
            current = i.Idle;
        }
        state = current;
        onConnected.j(current);
    }

    // Tears the service connection down and binds it again.
    @Override public void b() {
        h.c.a.e.c conn = connection;
        Context context = this.context;
        Objects.requireNonNull(conn);

        j.e(context, "context");
        h.c.a.e.a service = conn.f;
        if (service != null && conn.b) {
            try {
                service.x0(conn.d);
            } catch (RemoteException ignored) {

            }
        }
        // Each flag and reference is cleared even when its teardown call throws, so the rebind at
        // the end starts from an empty connection.
        conn.b = false;
        if (conn.a_4) {
            try {
                context.unbindService(conn);
            } catch (IllegalArgumentException ignored) {

            }
        }
        conn.a_4 = false;
        try {
            IBinder iBinder = conn.e;
            if (iBinder != null) {
                iBinder.unlinkToDeath(conn, 0);
            }
        } catch (NoSuchElementException ignored) {

        }
        conn.e = null;
        try {
            h.c.a.e.a boundService = conn.f;
            if (boundService != null) {
                boundService.j4(conn.d);
            }
        } catch (RemoteException ignored) {

        }
        conn.f = null;
        conn.c = null;
        // Binding again comes last, after every field above has been reset.
        connection.a(context, this);
    }
}
