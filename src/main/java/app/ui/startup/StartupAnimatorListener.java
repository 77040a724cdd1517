package app.ui.startup;

import android.animation.Animator;

import s.s.b.j;

/**
 * Only onAnimationEnd acts, handing 800 to model.progress. Start, repeat and cancel leave the
 * model untouched.
 */
public final class StartupAnimatorListener implements Animator.AnimatorListener {

    public final StartupModel model;

    public StartupAnimatorListener(StartupModel model) {
        this.model = model;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        j.e(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        j.e(animator, "animator");
        model.progress.j(800);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        j.e(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        j.e(animator, "animator");
    }
}
