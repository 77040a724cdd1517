package app.speed;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedModel;

import s.p.k.a.h_2;
import s.s.a.p_2;
import s.s.b.j;
import s.s.b.m_2;

@s.p.k.a.e(c = "com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedModel$angle$1", f = "SpeedModel.kt", l = {}, m = "invokeSuspend")
public final class AngleAnimationCoroutine extends h_2 implements p_2 {
    public final m_2 $state;
    public final SpeedModel this$0;

    public AngleAnimationCoroutine(SpeedModel this$0, m_2 state, s.p.d completion) {
        super(2, completion);
        this.this$0 = this$0;
        this.$state = state;
    }

    @Override
    public final s.p.d<s.m_2> a(Object value, s.p.d<?> completion) {
        j.e(completion, "completion");
        return (s.p.d<s.m_2>) (s.p.d) new AngleAnimationCoroutine(this.this$0, this.$state, completion);
    }

    @Override
    public final Object i(Object p1, Object p2) {
        return ((AngleAnimationCoroutine) a(p1, (s.p.d<?>) p2)).l(s.m_2.a);
    }

    @Override
    public final Object l(Object result) {
        h.g.b.d.a.e1(result);
        SpeedModel speedModel = this.this$0;
        float progress = this.$state.g;
        ValueAnimator valueAnimator = speedModel.animator;
        // Any running animation is cancelled first, so only one animator is active at a time.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        Float startPercent = speedModel.animPercent.d();
        // With no value yet, the animation starts from 0.
        if (startPercent == null) {
            startPercent = 0.0F;
        }
        // The target is capped at 1. For example, a progress of 1.4 animates from the current
        // percent to 1.0 over 500 ms. Negative progress is not clamped.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{startPercent, Math.min(progress, 1.0f)});
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener receives the same 500 that is passed to setDuration.
        animator.addUpdateListener(new SpeedProgressListener(speedModel, 500));
        animator.start();
        // The animator is kept so the next call can cancel it.
        speedModel.animator = animator;
        return s.m_2.a;
    }
}
