/*
 * Passes each animation frame's value to SpeedModel.setAnimatedValue for this model, so the
 * animator must yield Float values.
 */
package app.speed

import android.animation.ValueAnimator
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedModel

class SpeedAnimationListener(private val model: SpeedModel) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        SpeedModel.setAnimatedValue(model, animator.animatedValue as Float)
    }
}
