/*
 * Coroutine body that increments the persisted ad show counter, launched from BaseAd.recordShow().
 * invoke() builds a fresh task through create() and runs invokeSuspend() on it directly. The body
 * reads the int stored under the show-count key, defaulting to 0, and writes back that value plus
 * one.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import vpn.core.config.AppConfig;


@DebugMetadata(c = "com.mirarex.vpn.bestnet.freevpn.proxy.ad.BaseAd$saveShowCount$1", f = "BaseAd.kt", l = {}, m = "invokeSuspend")
public final class SaveShowCountTask extends SuspendLambda implements Function2<Object, Object, Object> {

    // Arity 2 matches the receiver-and-continuation shape that coroutine launch passes to the
    // block.
    public SaveShowCountTask(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each call builds a new task, and the value argument is not kept.
        return (Continuation<Unit>) (Continuation) new SaveShowCountTask(completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The value argument is ignored, and the body always starts with Unit as its result.
        return ((SaveShowCountTask) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine resumed with a failure. A normal start passes Unit and
        // continues.
        ResultKt.throwOnFailure($result);
        String key = "ad_show_count";
        Intrinsics.checkNotNullParameter(key, "key");
        // A missing key reads as 0, so the first show stores 1.
        int showCount = AppConfig.sharedPreferences.getInt(key, 0);
        String key2 = "ad_show_count";
        Intrinsics.checkNotNullParameter(key2, "key");
        // apply() updates the in-memory value at once and writes to disk asynchronously.
        AppConfig.sharedPreferences.edit().putInt(key2, showCount + 1).apply();
        return Unit.INSTANCE;
    }
}
