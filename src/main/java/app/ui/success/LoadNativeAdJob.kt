/*
 * Waits for a cached native ad and hands it to the view model's LiveData.
 */
package app.ui.success

import app.ads.AdManager
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.success.SuccessViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

class LoadNativeAdJob(private val viewModel: SuccessViewModel) {
    suspend fun invokeSuspend() {
        // 尝试获取缓存的原生广告
        withTimeoutOrNull(30000) {
            if(AdManager.INSTANCE.isAdLimitReached()) return@withTimeoutOrNull;

            while(AdManager.INSTANCE.getCachedAd("Result") == null) {
                delay(500)
            }
        }
        // On timeout or when the limit is reached, this may post null.
        viewModel.adLiveData.postValue(AdManager.INSTANCE.getCachedAd("Result"))
    }
}
