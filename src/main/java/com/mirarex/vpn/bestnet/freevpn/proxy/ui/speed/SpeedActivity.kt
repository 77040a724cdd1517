/*
 * Hosts the speed test. The view model's rate text and gauge fraction are observed into the views.
 * The Speed native ad is requested on setup and shown on resume while refreshSpeedAd is set, and
 * the held ad is destroyed with the screen.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import app.ads.BaseAd
import app.speed.SpeedNativeAdLoader
import base.BaseActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.R
import kotlinx.coroutines.launch
import unnamed.SpeedClickListener

/** Measures the download and upload rate; the "Speed" native ad shows in the card. */
class SpeedActivity : BaseActivity<SpeedModel>() {

    companion object {
        /** Set while the Speed ad needs loading again (startup, an ad click); an impression clears it. */
        @JvmField
        var refreshSpeedAd = true

        @JvmStatic
        fun getStartButton(activity: SpeedActivity): TextView = activity.startButton
    }

    @get:JvmName("viewModelLazy")
    private val viewModel: SpeedModel by viewModels()
    private lateinit var startButton: TextView
    lateinit var adPlaceholder: FrameLayout
    var speedTask: BaseAd? = null

    override fun getLayoutId(): Int = R.layout.activity_speed

    override fun getViewModel(): SpeedModel = viewModel

    override fun setupViews() {
        startButton = findViewById(R.id.tv_start)
        adPlaceholder = findViewById(R.id.fl_adplaceholder)
        // Codes 0 and 1 choose the shared listener's action for the start button and the close
        // icon.
        startButton.setOnClickListener(SpeedClickListener(0, this))
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(SpeedClickListener(1, this))
        val speed = findViewById<TextView>(R.id.tv_speed)
        val gauge = findViewById<ProgressBar>(R.id.pb_speed)
        viewModel.speedText.observe(this) { speed.text = it }
        // The fraction is scaled to the bar's max: with max 100, a fraction of 0.42 gives 42.
        viewModel.progress.observe(this) { gauge.progress = (it * gauge.max).toInt() }
        AdManager.INSTANCE.startLoadAd("Speed")
    }

    override fun onResume() {
        super.onResume()
        if (refreshSpeedAd) {
            lifecycleScope.launch { SpeedNativeAdLoader(this@SpeedActivity).canShowNativeAd() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // speedTask may still be null when no ad was kept, hence the safe call.
        speedTask?.destroy()
    }
}
