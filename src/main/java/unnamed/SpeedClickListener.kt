/*
 * Handles a click by the action code it was built with, and both codes expect the target to be a
 * SpeedActivity. Code 0 first checks for a connected network. If there is one, it hides the start
 * button, resets the view model's progress and speed text, and marks the test running. It then
 * starts a three-second animation that feeds the view model and launches the test work on the IO
 * dispatcher in the view model's scope. Code 1 finishes the activity.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import app.speed.SpeedAnimationListener
import app.speed.StartTestCoroutine
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click handler for the speed screen: action 0 starts a speed test, action 1 closes the screen.
 */
class SpeedClickListener(private val action: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val host = target as SpeedActivity
                val connectivityManager =
                    (host as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A missing active network counts as offline, since only an explicit true passes,
                // so the test does not start and the button stays visible.
                if (connectivityManager.activeNetworkInfo?.isConnected != true) {
                    Toast.makeText(host, "No network available", Toast.LENGTH_SHORT).show()
                } else {
                    SpeedActivity.getStartButton(host).visibility = View.GONE
                    val viewModel = host.getViewModel()
                    // Reset before the animator and coroutine start, so a new run begins from zero
                    // instead of the last run's values.
                    viewModel.progress.setValue(0f)
                    viewModel.speedText.setValue("0")
                    viewModel.running = true
                    // The fraction eases from 0 to 1 over 3000 ms, and each frame reaches the
                    // listener holding the view model.
                    viewModel.animator = ValueAnimator.ofFloat(0f, 1f).apply {
                        duration = 3000
                        interpolator = AccelerateDecelerateInterpolator()
                        addUpdateListener(SpeedAnimationListener(viewModel))
                        start()
                    }
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = StartTestCoroutine(viewModel, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                }
            }
            // Any code other than 0 or 1 throws.
            1 -> (target as SpeedActivity).finish()
            else -> throw NullPointerException()
        }
    }
}
