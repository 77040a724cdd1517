/*
 * Sends each animation frame's Float value to model.progress through postValue; the animator must
 * yield Float values.
 */
package app.speed

import android.animation.ValueAnimator
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedModel

class SpeedProgressListener(private val model: SpeedModel, duration: Long) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        model.progress.postValue(animator.animatedValue as Float)
    }
}
