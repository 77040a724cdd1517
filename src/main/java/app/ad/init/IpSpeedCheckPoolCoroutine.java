package app.ad.init;

import java.io.IOException;

import s.m_2;
import s.s.a.q_2;
import s.s.b.j;

@s.p.k.a.e(
        c = "com.mirarex.vpn.bestnet.freevpn.proxy.utils.IpSpeedCheck$check$pool$1",
        f = "IpSpeedCheck.kt",
        l = {},
        m = "invokeSuspend"
)
public final class IpSpeedCheckPoolCoroutine extends s.p.k.a.h_2 implements q_2 {

    public Object pool;

    // Stops the check when the process pool reports an error.
    @Override
    public final Object h(Object error, Object processPool, Object completion) {
        // The IOException is only cast and checked, never inspected. Every reported error stops
        // the check the same way.
        IOException exception = (IOException) error;
        h.c.a.f.k guardedPool = (h.c.a.f.k) processPool;
        s.p.d continuation = (s.p.d) completion;
        j.e(exception, "<anonymous parameter 0>");
        j.e(guardedPool, "pool");
        j.e(continuation, "continuation");
        continuation.getContext();
        m_2 unit = m_2.a;
        h.g.b.d.a.e1(unit);
        IpSpeedCheck.INSTANCE.stopCheck(guardedPool);
        return unit;
    }

    @Override
    public final Object l(Object result) {
        h.g.b.d.a.e1(result);
        // Reads the pool field rather than an argument, so it stops whatever pool was stored
        // there.
        h.c.a.f.k guardedPool = (h.c.a.f.k) this.pool;
        IpSpeedCheck.INSTANCE.stopCheck(guardedPool);
        return m_2.a;
    }

    public IpSpeedCheckPoolCoroutine(s.p.d completion) {
        super(3, completion);
    }
}
