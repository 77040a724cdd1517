/*
 * Runs the speed test with one shared listener. A finished download starts the upload on the IO
 * dispatcher, and a finished upload or an error clears running. Each progress or completion report
 * becomes the rate text and a gauge move, which animates from the current progress to the new
 * fraction on the main thread. Clearing the model stops the animator and both sockets.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed

import android.animation.ValueAnimator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.NetRepository
import app.speed.AngleAnimationCoroutine
import app.speed.SpeedUploadCoroutine
import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel
import fr.bmartel.speedtest.SpeedTestReport
import fr.bmartel.speedtest.SpeedTestSocket
import fr.bmartel.speedtest.inter.ISpeedTestListener
import fr.bmartel.speedtest.model.SpeedTestError
import fr.bmartel.speedtest.model.SpeedTestMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The speed test: a download, then an upload, against the speed server. progress is the gauge's
 * fraction (100 Mbit/s fills it) and speedText the measured rate in Mbit/s.
 */
class SpeedModel : BaseViewModel<NetRepository>() {

    @JvmField
    var animator: ValueAnimator? = null
    val animPercent = MutableLiveData<Float>()
    val progress = MutableLiveData(0f)
    val speedText = MutableLiveData("0")
    var running = false

    @JvmField
    var speedTest = SpeedTestSocket()
    var downloader = SpeedTestSocket()

    @JvmField
    val listener = object : ISpeedTestListener {
        override fun onProgress(percent: Float, report: SpeedTestReport) = show(report)

        override fun onCompletion(report: SpeedTestReport) {
            show(report)
            if (report.speedTestMode == SpeedTestMode.DOWNLOAD) {
                viewModelScope.launch(Dispatchers.IO) { SpeedUploadCoroutine(this@SpeedModel).startUpload() }
            } else {
                running = false
            }
        }

        override fun onError(error: SpeedTestError, message: String) {
            running = false
        }
    }

    private fun show(report: SpeedTestReport) {
        // The rate is divided from bits per second to Mbit/s. For example, 25,000,000 shows as
        // "25.00" and moves the gauge to 0.25, while rates above 100 Mbit/s give a fraction above
        // 1.
        val mbps = report.transferRateBit.toFloat() / 1_000_000f
        // postValue lets this run from the socket's callback thread.
        speedText.postValue(String.format("%.2f", mbps))
        angle(mbps / 100f)
    }

    /** Moves the gauge to the fraction, on the main thread. */
    @Suppress("UNCHECKED_CAST")
    fun angle(fraction: Float) {
        val state = Ref.FloatRef()
        state.element = fraction
        viewModelScope.launch(Dispatchers.Main) {
            // The current progress becomes the animation's start value before the animation
            // coroutine runs.
            animPercent.value = progress.value
            (AngleAnimationCoroutine(this@SpeedModel, state, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }

    override fun onCleared() {
        animator?.cancel()
        speedTest.forceStopTask()
        downloader.forceStopTask()
    }

    companion object {
        /** The start sweep: moves the gauge with the animator's value. */
        @JvmStatic
        fun setAnimatedValue(model: SpeedModel, value: Float) {
            // setValue requires the main thread, so callers must be on it.
            model.animPercent.value = value
            model.progress.value = value
        }
    }
}
