/*
 * Once the startup screen's lifecycle owner is resumed, either shows the cached startup ad over
 * StartupActivity or goes straight to the main screen.
 */
package app.ui.startup

import androidx.lifecycle.Lifecycle
import app.ads.AdEventListener
import app.ads.AdManager
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupModel
import kotlinx.coroutines.delay

class StartupAdCoroutine(private val model: StartupModel) {

    suspend fun showAd() {
        while (true) {
            // Checking every 10 ms means the ad is shown only after the screen is in front.
            if (model.lifecycleOwner?.currentState == Lifecycle.State.RESUMED) break
            delay(10)
        }

        val activity =
            BestVpnApp.createdActivities.firstOrNull { it is StartupActivity }
        val ad = model.ad
        // A missing ad or activity, an ad that is not ready, or a reached limit skips the ad.
        if (ad == null || AdManager.INSTANCE.isAdLimitReached() || !ad.isReady() || activity == null) {
            model.openMainAndFinish()
            return
        }

        ad.setEventListener(object : AdEventListener {
            override fun onAdImpression() {}

            override fun onAdClicked() {}

            // Both dismissal and not-ready lead to openMainAndFinish, so every path leaves the
            // screen.
            override fun onAdDismissed() {
                model.openMainAndFinish()
            }

            override fun onAdNotReady() {
                model.openMainAndFinish()
            }
        })

        ad.tryShow(activity)
    }
}
