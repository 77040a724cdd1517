/*
 * Runs the VPN client's home screen. setupViews finds the views, gives each control a click
 * listener and observes MainViewModel LiveData, which pushes connection status (HomeUIData), the
 * selected city, target activities and failures into the UI. onResume waits for the startup screen
 * to close before it runs the home-ad job, then handles the pending server and function flags: it
 * shows a cached ad if one is ready and otherwise falls back at once. The companion flags are
 * static, so they are shared across instances. A receiver registered in setupViews and
 * unregistered in onDestroy shows the location-limit dialog.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp
import com.mirarex.vpn.bestnet.freevpn.proxy.R
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo
import com.mirarex.vpn.bestnet.freevpn.proxy.data.HomeUIData
import com.mirarex.vpn.bestnet.freevpn.proxy.view.ConnectProgress

import vpn.core.config.AppConfig
import app.lib.base.config.PermissionContract

import app.ads.AdManager
import app.ads.BaseAd
import app.ad.init.AnalyticsHelper
import app.ad.init.CityFlags
import app.vpn.client.core.module.common.util.ServerSelectContract
import app.main.home.FlagResetListener
import app.main.home.InjectableActivity
import app.main.home.NoOpHandler
import app.main.home.PendingActionListener
import app.main.home.ShowMainAdJob
import app.main.home.VpnConnectionHolder
import app.ui.dialog.ConnectRetryDialog
import app.vpn.client.core.module.common.view.dialog.LocationLimitDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.EmptyClickListener
import unnamed.MainMenuClickListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MainActivity : InjectableActivity<MainViewModel>() {

    companion object {
        /**
         * Static JVM fields shared by every instance. onResume reads refreshHomeAd and the two
         * pending flags, and isActive is true from setupViews until onDestroy.
         */
        @JvmField var refreshHomeAd = false
        @JvmField var isActive = false
        @JvmField var pendingFunctionCheck = false
        @JvmField var pendingServerCheck = false
    }

    private lateinit var ivServer: ImageView
    private lateinit var cIServer: ImageView
    private lateinit var tvServer: TextView
    private lateinit var cTServer: TextView
    private lateinit var tvChecking: TextView
    private lateinit var connectingLottie: LottieAnimationView
    private lateinit var ivConnectStatus: ImageView
    private lateinit var ivConnectBtn: ImageView
    private lateinit var cpProgress: ConnectProgress
    lateinit var drawerContainer: DrawerLayout
    lateinit var adPlaceholder: FrameLayout
    private lateinit var notConnectedGroup: Group
    private lateinit var connectedGroup: Group

    /**
     * Holds the last result from serverLauncher until the pending-server path in onResume passes
     * it to loadSelectedServer and resets it to false.
     */
    @JvmField var serverSelected = false
    var adHelper: BaseAd? = null
    /**
     * Kept so each new run can cancel the previous coroutine instead of running beside it.
     */
    private var homeAdJob: Job? = null
    private var connectedJob: Job? = null

    /**
     * The getter is renamed because a property named viewModel would otherwise compile to
     * getViewModel(), which clashes with the override that returns it.
     */
    @get:JvmName("viewModelLazy")
    private val viewModel: MainViewModel by viewModels()
    /**
     * Kept in a field so the same instance that is registered in setupViews can be unregistered in
     * onDestroy.
     */
    private val locationReceiver = LocationLimitReceiver()

    /**
     * Created at construction because registerForActivityResult must run before the activity is
     * started.
     */
    @JvmField val vpnPermissionLauncher = registerForActivityResult(PermissionContract()) {
        if (it) {
            viewModel.connecting = false
        } else {
            viewModel.connect()
        }
    }
    /**
     * The boolean result feeds loadSelectedServer directly and is also kept in serverSelected for
     * the pending-server fallback in onResume.
     */
    @JvmField val serverLauncher = registerForActivityResult(ServerSelectContract()) {
        viewModel.loadSelectedServer(it)
        serverSelected = it
    }

    override fun setupViews() {
        ivServer = findViewById(R.id.iv_country)
        cIServer = findViewById(R.id.c_country)
        tvServer = findViewById(R.id.tv_servery)
        cTServer = findViewById(R.id.c_servery)
        drawerContainer = findViewById(R.id.dl_container)
        connectingLottie = findViewById(R.id.lav_connecting)
        ivConnectStatus = findViewById(R.id.iv_connected_status)
        ivConnectBtn = findViewById(R.id.iv_btn)
        // Each control gets a MainMenuClickListener with its own integer code plus this activity.
        // tv_terms_service and cl_menu get EmptyClickListener instances instead.
        ivConnectBtn.setOnClickListener(MainMenuClickListener(0, this))
        cpProgress = findViewById(R.id.cp_progress)
        adPlaceholder = findViewById(R.id.fl_adplaceholder)
        tvChecking = findViewById(R.id.tv_checking)
        notConnectedGroup = findViewById(R.id.not_connected_group)
        connectedGroup = findViewById(R.id.connected_group)

        findViewById<ImageView>(R.id.iv_menu).setOnClickListener(MainMenuClickListener(6, this))
        findViewById<ImageView>(R.id.c_menu).setOnClickListener(MainMenuClickListener(7, this))
        findViewById<ImageView>(R.id.iv_location).setOnClickListener(MainMenuClickListener(8, this))
        findViewById<ImageView>(R.id.c_location).setOnClickListener(MainMenuClickListener(9, this))
        findViewById<TextView>(R.id.tv_feedback).setOnClickListener(MainMenuClickListener(10, this))
        findViewById<TextView>(R.id.tv_update).setOnClickListener(MainMenuClickListener(11, this))
        findViewById<TextView>(R.id.tv_rate_us).setOnClickListener(MainMenuClickListener(12, this))
        findViewById<TextView>(R.id.tv_terms_service)
            .setOnClickListener(EmptyClickListener.EMPTY_ALT)
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener(MainMenuClickListener(1, this))
        findViewById<ImageView>(R.id.iv_connected_status)
            .setOnClickListener(MainMenuClickListener(2, this))
        findViewById<ImageView>(R.id.c_wifi_check).setOnClickListener(MainMenuClickListener(3, this))
        findViewById<ImageView>(R.id.c_speed_test).setOnClickListener(MainMenuClickListener(4, this))
        findViewById<ImageView>(R.id.c_connected)
            .setOnClickListener(MainMenuClickListener(5, this))
        findViewById<ConstraintLayout>(R.id.cl_menu).setOnClickListener(EmptyClickListener.EMPTY)

        // The receiver reacts only to this single action string, and each broadcast opens a new
        // LocationLimitDialog.
        registerReceiver(locationReceiver, IntentFilter().apply {
            addAction("com.mirarex.vpn.bestnet.freevpn.proxy.LocationLimit")
        })

        // When the ad limit is already reached, any helper is destroyed and the ad card is hidden
        // with INVISIBLE, so it still keeps its layout space.
        AdManager.INSTANCE.apply {
            if (isAdLimitReached()) {
                adHelper?.destroy()
                findViewById<CardView>(R.id.cd_ad_view).visibility = View.INVISIBLE
            }
        }
        viewModel.homeData.observe(this) {
            changeStatusText(it)
        }
        viewModel.selectedCity.observe(this) {
            changeSelectedServerText(it)
        }
        viewModel.targetActivity.observe(this) {
            startActivity(Intent(this, it))
        }
        // A true loadingState is treated as a failed connection: the failure is logged and the
        // retry dialog is shown under the tag FailedConnectDialog.
        viewModel.loadingState.observe(this) {
            if (it) {
                AnalyticsHelper.logEvent("failure_connect")
                ConnectRetryDialog().show(supportFragmentManager, "FailedConnectDialog")
            }
        }
        // The first load passes false. Later loads pass the serverLauncher result or the stored
        // serverSelected.
        viewModel.loadSelectedServer(false)
        viewModel.fetchIpConfig()
        (viewModel.vpnHelper.value as VpnConnectionHolder).bindService()
        // Passing true runs the once-per-day silent check, with no "checking" label.
        checkUpgradeDialog(true)

        val adManager = AdManager.INSTANCE
        // Set before the home ad starts loading, and cleared again in onDestroy.
        isActive = true
        adManager.startLoadAd("Home")
        if (viewModel.isVpnEnabled) {
            AnalyticsHelper.logEvent("connected_home_show")
        }
    }

    /**
     * Null data leaves the views unchanged.
     */
    private fun changeStatusText(it: HomeUIData?) {
        if (it == null) return

        connectingLottie.visibility = it.lottieVisibility
        // The animation runs only while the view is visible, so hiding it also stops playback.
        if (connectingLottie.visibility == View.VISIBLE) connectingLottie.playAnimation()
        else connectingLottie.cancelAnimation()
        ivConnectStatus.visibility = it.statusVisibility
        ivConnectStatus.setImageResource(it.statusRes)
        ivConnectBtn.setImageResource(it.connectBtnRes)
        cpProgress.animateProgress(it.angle, it.needAnim, it.time)

        // This runs after the fields above and overrides them, so in connected mode the status
        // icon and animation stay hidden even when HomeUIData marks them visible.
        if (it.showConnectedUI) {
            notConnectedGroup.visibility = View.GONE
            connectedGroup.visibility = View.VISIBLE
            ivConnectStatus.visibility = View.GONE
            connectingLottie.visibility = View.GONE
        } else {
            notConnectedGroup.visibility = View.VISIBLE
            connectedGroup.visibility = View.GONE
        }
    }

    /**
     * A null city shows the smart_server label with ic_fast_server. A city whose kod has no entry
     * in CityFlags.cityFlags also falls back to ic_fast_server. The label joins jmeno and msto_ev
     * with a dash, so "A" and "B" give "A-B".
     */
    private fun changeSelectedServerText(it: CityInfo?) {
        var serverFlagImage = R.mipmap.ic_fast_server
        if (it != null) {
            serverFlagImage = CityFlags.cityFlags[it.kod] ?: R.mipmap.ic_fast_server
        }
        val msg = if (it == null) resources.getString(R.string.smart_server)
        else it.jmeno + '-' + it.msto_ev
        tvServer.text = msg
        cTServer.text = msg
        ivServer.setImageResource(serverFlagImage)
        cIServer.setImageResource(serverFlagImage)
    }

    /**
     * With true, the check runs only when the formatted date of the stored upgrade_time differs
     * from today's formatted date. With false, tvChecking stays visible until checkUpgrade's
     * callback hides it.
     */
    fun checkUpgradeDialog(upgradeCheck: Boolean) {
        if (upgradeCheck) {
            // A missing key defaults to 0, which formats to an epoch date. That differs from
            // today, so the first launch always checks.
            val upgradeActionLong =
                AppConfig.sharedPreferences.getLong("upgrade_time", 0)
            val upgradeToday = SimpleDateFormat("yyyy-MM-DD", Locale.getDefault())
                .format(Date(upgradeActionLong))
            val todayDay = SimpleDateFormat("yyyy-MM-DD", Locale.getDefault()).format(
                Date(System.currentTimeMillis())
            )
            // Both values are formatted with the same pattern and compared as strings, so equal
            // strings skip the check.
            if (upgradeToday != todayDay) {
                viewModel.checkUpgrade(supportFragmentManager, true, NoOpHandler.instance as () -> Unit)
            }
        } else {
            tvChecking.visibility = View.VISIBLE
            viewModel.checkUpgrade(supportFragmentManager, false) {
                tvChecking.visibility = View.INVISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Polls every 10 ms off the main thread until the startup screen is gone and the activity
        // is resumed, so the home ad is never shown behind the startup screen or while paused.
        lifecycleScope.launch(Dispatchers.IO) {
            // Wait until the startup screen is gone and the activity is resumed.
            while (BestVpnApp.startupShowing
                || lifecycle.currentState != Lifecycle.State.RESUMED
            ) {
                delay(10)
            }
            if (refreshHomeAd) {
                // Repeated resumes must not stack home-ad runs, so any earlier home-ad
                // coroutine is cancelled before a new one starts.
                homeAdJob?.cancel()
                homeAdJob = lifecycleScope.launch(
                    Dispatchers.IO,
                ) { ShowMainAdJob(this@MainActivity)() }
            }
        }
        // A cached, ready "Server" ad is shown with PendingActionListener attached. With no cached
        // ad, the limit reached, or an ad that isn't ready, the flag is cleared and the server
        // loads at once.
        if (pendingServerCheck) {
            val adManager = AdManager.INSTANCE
            val mainAd = adManager.getCachedAd("Server")

            // The null check comes first, so isReady is only called on an ad that exists.
            if (mainAd != null && !adManager.isAdLimitReached()
                && mainAd.isReady()
            ) {
                mainAd.setEventListener(PendingActionListener(this))
                mainAd.tryShow(this)
            } else {
                pendingServerCheck = false
                // serverSelected is consumed here and reset, so a later resume does not reuse a
                // stale result.
                viewModel.loadSelectedServer(serverSelected)
                serverSelected = false
            }
        }
        // Same pattern for the "Function" ad, with FlagResetListener attached. The only fallback
        // is clearing the flag.
        if (pendingFunctionCheck) {
            val adManager = AdManager.INSTANCE
            val mainAd = adManager.getCachedAd("Function")

            if (mainAd != null && !adManager.isAdLimitReached()
                && mainAd.isReady()
            ) {
                mainAd.setEventListener(FlagResetListener())
                mainAd.tryShow(this)
            } else {
                pendingFunctionCheck = false
            }
        }
        // While the startup screen is still showing with the VPN enabled, the event is logged only
        // once the activity is resumed. Any earlier waiting job is cancelled first so repeated
        // resumes don't log twice.
        if (BestVpnApp.startupShowing && viewModel.isVpnEnabled) {
            connectedJob?.cancel()
            connectedJob = lifecycleScope.launch(Dispatchers.IO) {
                while (lifecycle.currentState != Lifecycle.State.RESUMED) {
                    delay(10)
                }
                AnalyticsHelper.logEvent("connected_home_show")
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main
    override fun getViewModel(): MainViewModel = viewModel

    /**
     * Uses the two-argument animateProgress, with the animation flag set to false.
     */
    fun setConnectProgress(progress: Float) {
        cpProgress.animateProgress(progress, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in setupViews. Then any ad helper is destroyed and
        // the shared isActive flag is cleared.
        unregisterReceiver(locationReceiver)
        adHelper?.destroy()
        isActive = false
    }

    /**
     * Declared inner so it can reach the activity's supportFragmentManager.
     */
    private inner class LocationLimitReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LocationLimitDialog().show(supportFragmentManager, "LocationLimitDialog")
        }
    }
}
