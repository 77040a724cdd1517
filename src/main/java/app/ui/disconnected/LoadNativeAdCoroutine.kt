/*
 * Polls the ad cache for the "Result" native ad every 500 ms and stops after 30 seconds, then
 * posts the cache's current value to the view model.
 */
package app.ui.disconnected

import app.ads.AdManager
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected.DisconnectedViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

class LoadNativeAdCoroutine(private val viewModel: DisconnectedViewModel) {

    suspend fun loadNativeAd() {
        // Chờ tối đa 30 giây cho quảng cáo hoàn tất
        withTimeoutOrNull(30000) {  // 30 giây
            retryNativeAd()
        }
        // This post runs even after a timeout or an early return, so observers may receive null.
        viewModel.adLiveData.postValue(AdManager.INSTANCE.getCachedAd("Result"))
    }

    private suspend fun retryNativeAd() {
        if(AdManager.INSTANCE.isAdLimitReached()) return
        while (AdManager.INSTANCE.getCachedAd("Result") == null) {
            delay(500)
        }
    }
}
