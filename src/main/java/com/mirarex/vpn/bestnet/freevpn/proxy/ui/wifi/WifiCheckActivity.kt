/*
 * Runs the network check. Views are bound, the view model's four LiveData are observed, the spin
 * animator starts and the check job runs on the IO dispatcher in the activity's scope. Results
 * reach the screen only through the observers, which are separate classes that reach the views
 * through this activity's public fields and companion getters. The animator belongs to the view
 * model and is cancelled when the screen is destroyed.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.wifi

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.wifi.StartCheckJob
import app.ui.wifi.WifiLatencyObserver
import app.ui.wifi.WifiRotationObserver
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.mirarex.vpn.bestnet.freevpn.proxy.R
import com.mirarex.vpn.bestnet.freevpn.proxy.data.PingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.WifiCheckExitListener
import unnamed.WifiCheckResultCallback

/**
 * Checks the network in three stages: its type (1), ping latency and loss (2), then whether Google
 * and Facebook are reachable (3). Each stage's icon spins until its result shows.
 */
class WifiCheckActivity : BaseActivity<WifiCheckModel>() {

    companion object {
        /**
         * These getters give code outside the class the private lateinit views.
         */
        @JvmStatic
        fun getNetStatus(activity: WifiCheckActivity): ImageView = activity.netStatus

        @JvmStatic
        fun getVpnStatus(activity: WifiCheckActivity): ImageView = activity.vpnStatus

        @JvmStatic
        fun getWebStatus(activity: WifiCheckActivity): ImageView = activity.webStatus

        @JvmStatic
        fun getDotLoss(activity: WifiCheckActivity): View = activity.dotLoss

        @JvmStatic
        fun getDotFacebook(activity: WifiCheckActivity): View = activity.dotFacebook
    }

    @get:JvmName("viewModelLazy")
    private val viewModel: WifiCheckModel by viewModels()

    /**
     * Starts at the first stage, the network type.
     */
    @JvmField var stage = 1
    @JvmField var netType: TextView? = null
    @JvmField var netDot: View? = null
    @JvmField var latency: TextView? = null
    @JvmField var loss: TextView? = null
    @JvmField var dotLatency: View? = null
    @JvmField var google: TextView? = null
    @JvmField var facebook: TextView? = null
    @JvmField var dotGoogle: View? = null
    @JvmField var ok: TextView? = null
    @JvmField var loadingAnim: ImageView? = null
    @JvmField var successAnim: LottieAnimationView? = null
    private lateinit var netStatus: ImageView
    private lateinit var vpnStatus: ImageView
    private lateinit var webStatus: ImageView
    private lateinit var dotLoss: View
    private lateinit var dotFacebook: View

    override fun getLayoutId(): Int = R.layout.activity_wifi_check

    override fun getViewModel(): WifiCheckModel = viewModel

    override fun setupViews() {
        netType = findViewById(R.id.tv_net_type)
        netDot = findViewById(R.id.dot_net)
        latency = findViewById(R.id.tv_latency)
        loss = findViewById(R.id.tv_loss)
        dotLatency = findViewById(R.id.dot_latency)
        dotLoss = findViewById(R.id.dot_loss)
        google = findViewById(R.id.tv_google)
        facebook = findViewById(R.id.tv_facebook)
        dotGoogle = findViewById(R.id.dot_google)
        dotFacebook = findViewById(R.id.dot_facebook)
        netStatus = findViewById(R.id.iv_net_status)
        vpnStatus = findViewById(R.id.iv_vpn_status)
        webStatus = findViewById(R.id.iv_web_status)
        ok = findViewById(R.id.tv_ok)
        loadingAnim = findViewById(R.id.iv_loading)
        successAnim = findViewById(R.id.lav_success)
        // Codes 0 and 1 choose the shared exit listener's action for the OK text and the back
        // icon.
        ok?.setOnClickListener(WifiCheckExitListener(0, this))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(WifiCheckExitListener(1, this))
        // networkName and statusText share one callback class, told apart by codes 0 and 1.
        viewModel.networkName.observe(this, WifiCheckResultCallback<String>(0, this))
        viewModel.pingResult.observe(this, WifiLatencyObserver<PingData>(this))
        viewModel.statusText.observe(this, WifiCheckResultCallback<String>(1, this))
        // animValue feeds the rotation of the spinning stage icon.
        viewModel.animValue.observe(this, WifiRotationObserver<Float>(this))
        // The animator starts before the check so the icon spins from the first stage.
        viewModel.animator.start()
        // lifecycleScope cancels the check if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) { StartCheckJob(viewModel).invokeSuspend() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator lives in the view model, so the screen stops it itself; otherwise it would
        // keep updating animValue after the screen is gone.
        viewModel.animator.cancel()
    }
}
