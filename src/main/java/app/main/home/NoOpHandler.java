package app.main.home;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
/**
 * Shared zero-argument callback that does nothing and returns Unit.INSTANCE.
 */
public final class NoOpHandler extends Lambda implements Function0 {
    public static final NoOpHandler instance = new NoOpHandler();

    public NoOpHandler() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
