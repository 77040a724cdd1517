/*
 * Sets model.progress to each animation frame's value at once, so the animator must yield Int
 * values.
 */
package app.ui.startup

import android.animation.ValueAnimator
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupModel

class StartupProgressListener(private val model: StartupModel) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        model.progress.setValue(animator.animatedValue as Int)
    }
}
