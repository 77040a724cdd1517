package app.speed;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedModel;

import q.a.b.d;
import s.m_2;
import s.p.k.a.h_2;
import s.s.a.p_2;
import s.s.b.j;

@s.p.k.a.e(c = "com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedModel$startTest$1", f = "SpeedModel.kt", l = {}, m = "invokeSuspend")
public final class StartTestCoroutine extends h_2 implements p_2 {
    public final SpeedModel this$0;

    public StartTestCoroutine(SpeedModel this$0, s.p.d completion) {
        super(2, completion);
        this.this$0 = this$0;
    }

    @Override
    public final s.p.d<m_2> a(Object value, s.p.d<?> completion) {
        j.e(completion, "completion");
        return (s.p.d<m_2>) (s.p.d) new StartTestCoroutine(this.this$0, completion);
    }

    @Override
    public final Object i(Object p1, Object p2) {
        return ((StartTestCoroutine) a(p1, (s.p.d<?>) p2)).l(m_2.a);
    }

    @Override
    public final Object l(Object result) {
        h.g.b.d.a.e1(result);
        // A new d is created on every run, and the listener is added once to that instance.
        this.this$0.speedTest = new d();
        this.this$0.speedTest.d_4.add(this.this$0.listener);
        d speedModelSpeedTest = this.this$0.speedTest;
        // e(i) runs only when i is not -1 and h.t is false. Setting h.t afterwards stops it from
        // running again for this instance.
        if (!(speedModelSpeedTest.i == -1 || speedModelSpeedTest.h.t)) {
            speedModelSpeedTest.e(speedModelSpeedTest.i);
            speedModelSpeedTest.h.t = true;
        }
        // The download starts only after the listener is attached.
        speedModelSpeedTest.h.C("http://ipv4.ikoula.testdebit.info/1M.iso");
        return m_2.a;
    }
}
