/*
 * Coroutine body that animates SpeedModel's progress from its current animPercent to a target held
 * in a shared FloatRef, capped at 1. Any running animator is cancelled first. The new one is
 * stored in speedModel.animator so the next run can cancel it, and only one animation runs at a
 * time. create copies model and state into a fresh instance, and invoke runs that instance's body
 * at once.
 */
package app.speed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedModel;

import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedModel$angle$1", f = "SpeedModel.kt", l = {}, m = "invokeSuspend")
public final class AngleAnimationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.FloatRef state;
    public final SpeedModel model;

    public AngleAnimationCoroutine(SpeedModel model, Ref.FloatRef state, Continuation completion) {
        super(2, completion);
        this.model = model;
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new AngleAnimationCoroutine(this.model, this.state, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((AngleAnimationCoroutine) (Continuation) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any animation work starts.
        ResultKt.throwOnFailure(result);
        SpeedModel speedModel = this.model;
        // Read when the body runs rather than when the coroutine was built, so a later write to
        // the ref is used.
        float progress = this.state.element;
        ValueAnimator valueAnimator = speedModel.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        Float startPercent = speedModel.getAnimPercent().getValue();
        // With no value yet, the animation starts from 0.
        if (startPercent == null) {
            startPercent = 0.0F;
        }
        // Only the upper end is capped: a target of 1.4 animates to 1.0, and a target below
        // startPercent animates downward.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{startPercent, Math.min(progress, 1.0f)});
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener gets the model and the same 500 that sets the duration.
        animator.addUpdateListener(new SpeedProgressListener(speedModel, 500));
        animator.start();
        speedModel.animator = animator;
        return Unit.INSTANCE;
    }
}
