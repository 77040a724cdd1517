/*
 * Waits for a cached "Speed" native ad, then shows it in the SpeedActivity ad card on the main
 * thread. The wait goes through SpeedAdWaiter and is capped at 30 seconds. The cache is then read
 * again, so after a timeout there is simply nothing to show. The activity's speedTask holds the
 * current ad and is destroyed before a new one takes its place.
 */
package app.speed

import android.view.View
import androidx.cardview.widget.CardView
import app.ads.AdManager
import app.ads.AdViewBinder
import com.mirarex.vpn.bestnet.freevpn.proxy.R
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class SpeedNativeAdLoader(
    private val activity: SpeedActivity
) {

    suspend fun canShowNativeAd() {
        // Wait up to 30 seconds for a cached ad to become available
        withTimeoutOrNull(30000) {
            SpeedAdWaiter.waitForAd()
        }

        // Everything from here touches views, so it runs on the main thread.
        withContext(Dispatchers.Main) {
            val ad = AdManager.INSTANCE.getCachedAd("Speed")
            if (ad != null) {
                activity.speedTask?.destroy()

                // The old speedTask has already been destroyed, so reaching the limit only hides
                // the card.
                if (AdManager.INSTANCE.isAdLimitReached()) {
                    activity.findViewById<CardView>(R.id.cd_ad_view).visibility = View.INVISIBLE
                } else {
                    activity.speedTask = ad
                    ad.setEventListener(SpeedScreenListener())
                    activity.speedTask?.tryShow(activity)
                    activity.findViewById<CardView>(R.id.cd_ad_view).visibility = View.VISIBLE
                    // The layout and binder follow the ad's platform string; any other value
                    // leaves the card visible with no layout bound.
                    when (ad.autism.platform) {
                        "admob" -> {
                            AdViewBinder.bindNativeAd(
                                activity.speedTask,
                                activity.adPlaceholder,
                                R.layout.ad_home_admob
                            )
                        }

                        "fb" -> {
                            AdViewBinder.bindFacebookAd(
                                activity.speedTask,
                                activity.adPlaceholder,
                                R.layout.ad_home_fb
                            )
                        }
                    }
                }
            }
        }
    }
}
