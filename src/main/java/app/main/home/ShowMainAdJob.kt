/*
 * Waits up to 30 s, polling every 500 ms, for a cached "Home" ad unless the ad limit is reached.
 * It then swaps that ad into the activity on the main thread. A new ad destroys the old adHelper.
 * At the limit the ad card is hidden; otherwise the ad gets a HomeAdListener, is shown, and is
 * bound to the placeholder with the admob or fb layout.
 */
package app.main.home

import android.view.View
import androidx.cardview.widget.CardView
import app.ads.AdManager
import app.ads.AdViewBinder
import com.mirarex.vpn.bestnet.freevpn.proxy.R
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 主界面广告加载并展示的后台任务
 */
class ShowMainAdJob(private val activity: MainActivity) {
    suspend operator fun invoke() {
        // 最多等 30 秒，直到 Home 广告缓存可用；已达广告上限时不等待。
        withTimeoutOrNull(30_000L) {
            if (!AdManager.INSTANCE.isAdLimitReached()) {
                while (AdManager.INSTANCE.getCachedAd("Home") == null) delay(500)
            }
        }

        withContext(Dispatchers.Main) {
            val ad = AdManager.INSTANCE.getCachedAd("Home")
            val connecting = MainActivity.refreshHomeAd
            // Does nothing when the cached ad is the one already held, so repeated runs do not
            // rebind it.
            if (ad != null && activity.adHelper != ad) {
                activity.adHelper?.destroy()
                if (AdManager.INSTANCE.isAdLimitReached()) {
                    activity.findViewById<CardView>(R.id.cd_ad_view).visibility = View.INVISIBLE
                } else {
                    activity.adHelper = ad
                    ad.setEventListener(HomeAdListener(activity))
                    activity.adHelper?.tryShow(activity)
                    activity.findViewById<CardView>(R.id.cd_ad_view).visibility = View.VISIBLE
                    when (ad.autism.platform) {
                        "admob" -> AdViewBinder.bindNativeAd(ad, activity.adPlaceholder, R.layout.ad_home_admob)
                        "fb" -> AdViewBinder.bindFacebookAd(ad, activity.adPlaceholder, R.layout.ad_home_fb)
                    }
                }
            }
        }
    }
}
