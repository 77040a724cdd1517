/*
 * A two-argument suspend lambda, launched by IpSpeedCheck.stopCheck, that closes a ProbeFlow
 * within the coroutine's scope and swallows any Exception from close. When the coroutine starts,
 * create builds a fresh instance bound to the same flow and stores the scope as its receiver;
 * invokeSuspend then does the close. invoke performs the same close directly, with the scope
 * passed as its first argument. Neither path suspends.
 */
package app.ad.init;

import kotlin.jvm.internal.Intrinsics;
import vpn.core.process.ProbeFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;


@DebugMetadata(c = "com.mirarex.vpn.bestnet.freevpn.proxy.utils.IpSpeedCheck$stopCheck$1",
        f = "IpSpeedCheck.kt",
        l = {},
        m = "invokeSuspend"
)
public final class StopCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    // Set only by the constructor and copied by create, so every instance made for one stop
    // request closes the same flow.
    public final ProbeFlow flow;

    // Closes the process pool in the given scope, ignoring failures.
    @Override
    public final Object invoke(Object value, Object completion) {
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        ProbeFlow pool = flow;
        continuation.getContext();
        ResultKt.throwOnFailure(Unit.INSTANCE);
        CoroutineScope coroutineScope = (CoroutineScope) value;
        try {
            // An Exception from close stops here and does not fail the launched coroutine. Errors
            // still propagate.
            pool.close(coroutineScope);
        } catch (Exception ignored) {
        }
        return Unit.INSTANCE;
    }

    public StopCheckCoroutine(ProbeFlow flow, Continuation completion) {
        // Arity 2 covers the receiver scope plus the continuation.
        super(2, completion);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each start gets a fresh coroutine bound to the same pool, with the scope stored for invokeSuspend().
        StopCheckCoroutine coroutine = new StopCheckCoroutine(flow, completion);
        coroutine.scope = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Same close as in invoke(), using the scope saved by create().
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        try {
            flow.close(coroutineScope);
        } catch (Exception ignored) {
        }

        return Unit.INSTANCE;
    }
}
