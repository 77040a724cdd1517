package app.ad.init;

import m.a.g0;

import s.m_2;
import s.s.a.p_2;
import s.s.b.j;

@s.p.k.a.e(c = "com.mirarex.vpn.bestnet.freevpn.proxy.utils.IpSpeedCheck$stopCheck$1",
        f = "IpSpeedCheck.kt",
        l = {},
        m = "invokeSuspend"
)
public final class StopCheckCoroutine extends s.p.k.a.h_2 implements p_2 {

    public Object scope;
    public final h.c.a.f.k flow;

    // Closes the process pool in the given scope, ignoring failures.
    @Override
    public final Object i(Object value, Object completion) {
        s.p.d continuation = (s.p.d) completion;
        j.e(continuation, "completion");
        h.c.a.f.k pool = flow;
        continuation.getContext();
        h.g.b.d.a.e1(m_2.a);
        g0 coroutineScope = (g0) value;
        try {
            // Only Exception is caught, so an Error thrown while closing still propagates.
            pool.a(coroutineScope);
        } catch (Exception ignored) {
        }
        return m_2.a;
    }

    public StopCheckCoroutine(h.c.a.f.k flow, s.p.d completion) {
        super(2, completion);
        this.flow = flow;
    }

    @Override
    public final s.p.d<m_2> a(Object value, s.p.d<?> completion) {
        j.e(completion, "completion");
        // Each start gets a fresh coroutine bound to the same pool, with the scope stored for l().
        StopCheckCoroutine coroutine = new StopCheckCoroutine(flow, completion);
        coroutine.scope = value;
        return (s.p.d<m_2>) (s.p.d) coroutine;
    }

    @Override
    public final Object l(Object result) {
        h.g.b.d.a.e1(result);
        // Same close as in i(), using the scope saved by a().
        g0 coroutineScope = (g0) scope;
        try {
            flow.a(coroutineScope);
        } catch (Exception ignored) {
        }

        return m_2.a;
    }
}
