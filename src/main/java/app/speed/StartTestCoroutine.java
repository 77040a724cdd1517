/*
 * Coroutine body that starts a download speed test. It puts a new SpeedTestSocket in
 * SpeedModel.speedTest, attaches the model's listener and starts downloading a fixed test file.
 * create builds a fresh instance with the same model, and invoke runs that instance's body
 * straight away, passing only Unit.
 */
package app.speed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedModel;

import fr.bmartel.speedtest.SpeedTestSocket;

@DebugMetadata(c = "com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedModel$startTest$1", f = "SpeedModel.kt", l = {}, m = "invokeSuspend")
public final class StartTestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeedModel model;

    public StartTestCoroutine(SpeedModel model, Continuation completion) {
        super(2, completion);
        this.model = model;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new StartTestCoroutine(this.model, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The value argument goes only to create, which ignores it, so each call runs a fresh body
        // with Unit.
        return ((StartTestCoroutine) (Continuation) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before the socket is created.
        ResultKt.throwOnFailure(result);
        // A new socket is created on every run, and the listener is added once to that instance.
        this.model.speedTest = new SpeedTestSocket();
        this.model.speedTest.addSpeedTestListener(this.model.listener);
        // Test results reach the model only through the listener added above; the body returns
        // Unit right after this call.
        this.model.speedTest.startDownload("http://ipv4.ikoula.testdebit.info/1M.iso");
        return Unit.INSTANCE;
    }
}
