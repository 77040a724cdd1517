/*
 * Copies each Float frame of a ValueAnimator into a ConnectProgress and redraws it. It also hands
 * the new progress and the fixed amount to callback; non-Float values throw.
 */
package app.anim

import android.animation.ValueAnimator
import com.mirarex.vpn.bestnet.freevpn.proxy.view.ConnectProgress

class ProgressAnimListener(
    val progress: ConnectProgress,
    val callback: (Float, Float) -> Unit,
    val amount: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        progress.progress = animator.animatedValue as Float
        callback(progress.progress, amount)
        progress.invalidate()
    }
}
