/*
 * Polls every 500 ms until a "Speed" ad is cached, and returns at once if the ad limit is reached.
 */
package app.speed

import app.ads.AdManager
import kotlinx.coroutines.delay

object SpeedAdWaiter {

    suspend fun waitForAd() {
        if (AdManager.INSTANCE.isAdLimitReached()) return

        while (AdManager.INSTANCE.getCachedAd("Speed") == null) {
            delay(500)
        }
    }
}
