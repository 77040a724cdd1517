/*
 * A three-argument suspend lambda that handles a process-pool error by asking IpSpeedCheck to stop
 * that pool. The IOException is checked for null but not otherwise read. invoke stops the pool
 * passed to it and returns Unit without suspending. invokeSuspend does the same with the pool
 * field, which nothing in this class assigns, so whoever starts it that way must set pool first.
 */
package app.ad.init;

import kotlin.jvm.internal.Intrinsics;
import vpn.core.process.ProbeFlow;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import java.io.IOException;


@DebugMetadata(
        c = "com.mirarex.vpn.bestnet.freevpn.proxy.utils.IpSpeedCheck$check$pool$1",
        f = "IpSpeedCheck.kt",
        l = {},
        m = "invokeSuspend"
)
public final class IpSpeedCheckPoolCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public Object pool;

    // Stops the check when the process pool reports an error.
    @Override
    public final Object invoke(Object error, Object processPool, Object completion) {
        // These casts throw ClassCastException if the lambda is called with other types. The null
        // checks that follow then reject null arguments.
        IOException exception = (IOException) error;
        ProbeFlow guardedPool = (ProbeFlow) processPool;
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkNotNullParameter(exception, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(guardedPool, "pool");
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        continuation.getContext();
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        IpSpeedCheck.INSTANCE.stopCheck(guardedPool);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ProbeFlow guardedPool = (ProbeFlow) this.pool;
        IpSpeedCheck.INSTANCE.stopCheck(guardedPool);
        return Unit.INSTANCE;
    }

    public IpSpeedCheckPoolCoroutine(Continuation completion) {
        // Arity 3 tells the base class how many arguments the lambda takes, matching Function3.
        super(3, completion);
    }
}
