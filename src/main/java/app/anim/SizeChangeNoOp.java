package app.anim;

import s.m_2;
import s.s.a.p_2;
import s.s.b.k;

/**
 * Stateless two-argument callback that ignores its inputs and returns m_2.a.
 */
public final class SizeChangeNoOp extends k implements p_2 {

    /**
     * One shared instance is enough because the object holds no state.
     */
    public static final SizeChangeNoOp INSTANCE = new SizeChangeNoOp();

    public SizeChangeNoOp() {
        super(2);
    }

    // Ignores both values.
    @Override
    public Object i(Object f, Object f1) {
        return m_2.a;
    }
}
