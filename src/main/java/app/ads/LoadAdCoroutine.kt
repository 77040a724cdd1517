/*
 * Starts the ad load, waits 20 seconds, then calls failLoad unless the coroutine was cancelled
 * first.
 */
package app.ads

import kotlinx.coroutines.delay

suspend fun BaseAd.loadAdCoroutine() {
    this.load()
    delay(20 * 1000L)
    failLoad()
}
