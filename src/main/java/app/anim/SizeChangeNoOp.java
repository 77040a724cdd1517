package app.anim;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Stateless two-argument callback that ignores its inputs and returns Unit.INSTANCE.
 */
public final class SizeChangeNoOp extends Lambda implements Function2 {

    /**
     * One shared instance is enough because the object holds no state.
     */
    public static final SizeChangeNoOp INSTANCE = new SizeChangeNoOp();

    public SizeChangeNoOp() {
        super(2);
    }

    // Ignores both values.
    @Override
    public Object invoke(Object f, Object f1) {
        return Unit.INSTANCE;
    }
}
