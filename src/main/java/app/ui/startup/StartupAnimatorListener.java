/*
 * Listens to the startup animation and acts only when it ends, setting the model's progress to
 * 800. The start, repeat and cancel callbacks only check that their argument is not null.
 */
package app.ui.startup;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupModel;
import kotlin.jvm.internal.Intrinsics;
import android.animation.Animator;


public final class StartupAnimatorListener implements Animator.AnimatorListener {

    public final StartupModel model;

    public StartupAnimatorListener(StartupModel model) {
        this.model = model;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Android also calls onAnimationEnd after onAnimationCancel, so progress reaches 800 even
        // when the animation is cancelled.
        model.progress.setValue(800);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
