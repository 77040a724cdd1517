/*
 * Waits 1 s, then checks the "Start" ad cache every 500 ms until model.ad is set, all within
 * model.duration.
 */
package app.ui.startup

import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class StartupWaitCoroutine(private val model: StartupModel) {

    suspend fun waitAd() {
        withTimeoutOrNull(model.duration) {
            delay(1000)

            while (true) {
                if (model.ad != null) {
                    break
                }

                model.ad = AdManager.INSTANCE.getCachedAd("Start")

                delay(500)
            }
        }
        // Runs even after a timeout; when model.ad is still null, showAd opens the main screen.
        model.viewModelScope.launch { StartupAdCoroutine(model).showAd() }
    }
}
