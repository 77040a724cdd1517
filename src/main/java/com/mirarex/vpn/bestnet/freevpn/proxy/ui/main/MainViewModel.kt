/*
 * Holds the home screen's connection state and runs the connect and disconnect flow around
 * interstitial ads. checkNetworkAndConnect either asks for VPN permission or, when the VPN already
 * runs, calls startConnecting. startConnecting animates the button, waits for a "Connect" ad and
 * then hands over to showAd. In showAd, each branch ends in toggleVpn plus launchConnectCheck,
 * either directly or through AdCallback once the ad closes or fails. These methods and
 * updateHomeData share the connected, connecting and stopping flags, and updateHomeData turns them
 * into homeData before clearing connected and connecting.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp
import com.mirarex.vpn.bestnet.freevpn.proxy.R
import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo
import com.mirarex.vpn.bestnet.freevpn.proxy.data.HomeUIData
import com.mirarex.vpn.bestnet.freevpn.proxy.data.IpConfigure
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected.DisconnectedActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.success.SuccessActivity
import app.ads.AdEventListener
import app.ads.AdManager
import app.ads.BaseAd
import app.ad.init.AnalyticsHelper
import app.heart.HeartService
import app.net.NetRepository
import app.main.home.HomeStateHandler
import app.main.home.StartVpnCoroutine
import app.main.home.VpnConnectionHolder
import app.main.home.ActivityShowJudgeJob
import app.ui.dialog.UpgradeDialog
import vpn.core.VpnManager
import vpn.core.config.AppConfig
import vpn.core.service.State
import vpn.core.service.VpnServiceConfig
import app.main.home.FetchIpConfigJob
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class MainViewModel : BaseViewModel<NetRepository>() {

    /**
     * The screen observes this value; updateHomeData edits the held object in place and then
     * reassigns it so that observers fire.
     */
    @JvmField val homeData = MutableLiveData<HomeUIData>()
    /**
     * The current connect sequence. startConnecting cancels it before starting a new one, and
     * updateHomeData(true) cancels it to end the animation step.
     */
    var connectJob: Job? = null
    var ipConfigure: IpConfigure? = null

    val selectedCity = MutableLiveData<CityInfo?>()
    val targetActivity = MutableLiveData<Class<*>>()

    val loadingState = MutableLiveData(false)
    var interstitialAd: BaseAd? = null
    /**
     * While true, toggleVpn returns at once.
     */
    @JvmField var stopping = false
    @JvmField var connecting = false
    var connected = false
    var pendingAd = false
    /**
     * Set by loadSelectedServer when it starts a sequence itself, so that onCreate does not draw
     * the connected UI over it; checkNetworkAndConnect resets it.
     */
    @JvmField var skipAutoConnect = false
    /**
     * True from tryShow until AdCallback runs; onResume skips refreshHomeState during that time.
     */
    var adShowing = false

    var nextActivity: Class<*>? = null

    /**
     * This is a Lazy value rather than a delegate, so callers read vpnHelper.value, and the holder
     * is built on that first read.
     */
    val vpnHelper = lazy {
        VpnConnectionHolder(context, HomeStateHandler(this) as (State) -> Unit)
    }

    /**
     * Reads the shared VpnConnectionHolder state, so it follows the service rather than this view
     * model's flags.
     */
    val isVpnEnabled: Boolean
        get() = VpnConnectionHolder.state.canStop

    /**
     * Only MainActivity instances are touched. Because updateHomeData clears connected and
     * connecting, the first MainActivity found consumes the flags, and later ones fall through
     * both branches.
     */
    fun refreshHomeState() {
        BestVpnApp.createdActivities.forEach {
            if (it is MainActivity) {
                if (connected) {
                    updateHomeData(true)
                    // Progress 0 together with angle 360 in the data draws the finished connected
                    // look.
                    it.setConnectProgress(0f)
                    homeData.value = HomeUIData(
                        360f,
                        false, 0, lottieVisibility = View.INVISIBLE, statusVisibility = View.VISIBLE,
                        statusRes = R.mipmap.ic_connected,
                        connectBtnRes = R.mipmap.ic_home_button_connected, showConnectedUI = true
                    )
                } else if (connecting) {
                    updateHomeData(true)
                    it.setConnectProgress(360f)
                    homeData.value = HomeUIData(
                        0f,
                        false, 0, lottieVisibility = View.INVISIBLE, statusVisibility = View.VISIBLE,
                        statusRes = R.mipmap.ic_disconnect,
                        connectBtnRes = R.mipmap.ic_home_button_gray, showConnectedUI = false
                    )
                }
            }
        }
    }

    fun toggleVpn() {
        if (stopping) return
        // Picks the screen shown after the sequence: the success screen when connected is set, the
        // disconnected screen otherwise.
        nextActivity = if (connected) {
            val profileFile = File(BestVpnApp.context.cacheDir.absolutePath + "/profile.txt")
            if (profileFile.exists()) {
                val data = profileFile.readText().split(",")
                // The second comma-separated field of profile.txt is stored as a user property.
                AnalyticsHelper.analytics.setUserProperty("best_connected_ip", data[1])
            }
            SuccessActivity::class.java
        } else {
            DisconnectedActivity::class.java
        }
        if (connected) {
            // With connected set, the service starts with the saved profile as the profile_info
            // extra; a missing preference gives an empty string.
            val intent = Intent(VpnManager.app, VpnServiceConfig.serviceClass)
            val profile =
                AppConfig.sharedPreferences?.getString("VPN_Profile", "") ?: ""
            intent.putExtra("profile_info", profile)
            // From Android O on, a service started while the app may be in the background has to
            // be started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(VpnManager.app, intent)
            } else VpnManager.app.startService(intent)
            MainActivity.refreshHomeAd = true

            AdManager.INSTANCE.startLoadAd("Home")
            AnalyticsHelper.logEvent("connected_home_show")
            HeartService.uploadHeart(true)

            AnalyticsHelper.logEvent("success_connect")
            // The Connect ad is reloaded one second after the previous one was used.
            viewModelScope.launch {
                delay(1000)
                AdManager.INSTANCE.startLoadAd("Connect")
            }
        } else {
            VpnManager.stopVpn()
            HeartService.uploadHeart(false)
        }
    }

    private inner class AdCallback : AdEventListener {
        /**
         * A readiness failure is handled like a dismissal, so the connect step still runs without
         * the ad.
         */
        override fun onAdNotReady() {
            adShowing = false
            interstitialAd = null
            toggleVpn()
            launchConnectCheck(this@MainViewModel)
        }

        override fun onAdImpression() {
        }

        override fun onAdDismissed() {
            interstitialAd = null
            toggleVpn()
            launchConnectCheck(this@MainViewModel)
            adShowing = false
        }

        override fun onAdClicked() {
        }
    }

    suspend fun waitAd() {
        // Poll the ad cache until a "Connect" ad is available or the timeout expires
        withTimeoutOrNull(if (AdManager.INSTANCE.isAdLimitReached()) 2000L else 8000L) {
            // Exits as soon as any ad is cached, and skips polling entirely if interstitialAd is
            // already set.
            while (interstitialAd == null) {
                interstitialAd = AdManager.INSTANCE.getCachedAd("Connect")
                delay(80)
            }
        }
    }

    suspend fun showAd() {
        // Wait until the screen is resumed before showing the ad
        while (lifecycleOwner?.currentState != Lifecycle.State.RESUMED) {
            delay(10)
        }
        if (interstitialAd != null) {
            var activity: Activity? = null
            for (item in BestVpnApp.createdActivities) {
                if (item is MainActivity) {
                    activity = item
                    break
                }
            }
            // The ad is shown only when a MainActivity is alive, the ad is ready and the ad limit
            // is not reached; otherwise the connection step goes ahead without it.
            if (!AdManager.INSTANCE.isAdLimitReached() && interstitialAd?.isReady() == true && activity != null) {
                interstitialAd?.setEventListener(AdCallback())
                // Set before tryShow so that onResume calls made while the ad is up skip
                // refreshHomeState.
                adShowing = true
                interstitialAd?.tryShow(activity!!)
            } else {
                toggleVpn()
                launchConnectCheck(this@MainViewModel)
            }
        } else {
            toggleVpn()
            launchConnectCheck(this@MainViewModel)
        }
    }

    fun startConnecting() {
        AnalyticsHelper.logEvent("times_disconnect")

        AdManager.INSTANCE.startLoadAd("Connect")
        AdManager.INSTANCE.startLoadAd("Result")

        stopping = false
        // Only one sequence runs at a time, so a second call restarts it.
        connectJob?.cancel()
        MainActivity.refreshHomeAd = true
        AdManager.INSTANCE.startLoadAd("Home")
        connectJob = viewModelScope.launch {

            launch {
                // The animation length matches the wait timeout below: 2000 ms when the ad limit
                // is reached, 6000 ms otherwise.
                homeData.value = HomeUIData(
                    0f,
                    true, if (AdManager.INSTANCE.isAdLimitReached()) {
                        2000
                    } else {
                        6000
                    }, lottieVisibility = View.VISIBLE, statusVisibility = View.INVISIBLE,
                    statusRes = R.mipmap.ic_disconnect,
                    connectBtnRes = R.mipmap.ic_home_button_gray, showConnectedUI = false
                )
            }

            val timeOut = if (AdManager.INSTANCE.isAdLimitReached()) {
                2000L
            } else {
                6000L
            }
            // withTimeoutOrNull waits for both children, so this step lasts at least about 2
            // seconds and at most timeOut. For example, with the limit not reached and an ad
            // cached after 500 ms, it takes about 2000 ms. With no ad it takes 6000 ms, which cuts
            // short waitAd's own 8000 ms wait. A timeout returns null and the sequence continues.
            withTimeoutOrNull(timeOut) {
                launch {
                    delay(2000)
                }
                launch {
                    waitAd()
                }
            }
            // Runs after either outcome, whether or not an ad was found.
            showAd()
        }
    }

    /** The VPN permission was granted: runs the connect sequence. */
    fun connect() {
        // Set before launching so that later toggleVpn calls take the branch that starts the
        // service.
        connected = true
        viewModelScope.launch { StartVpnCoroutine(this@MainViewModel).run { startVpn() } }
    }

    /** Fetches the IP configuration and stores it. */
    fun fetchIpConfig() {
        viewModelScope.launch { FetchIpConfigJob(this@MainViewModel)() }
    }

    fun loadSelectedServer(checkConnect: Boolean) {
        // When a check is requested and the VPN is already running, the connect sequence runs with
        // no permission request.
        if (checkConnect && isVpnEnabled) {
            skipAutoConnect = true
            startConnecting()
        }
        val cityJson = AppConfig.sharedPreferences?.getString("select_server", "") ?: ""
        // An empty or absent preference clears the selection; otherwise the stored JSON is parsed
        // into a CityInfo.
        if (cityJson.isNullOrEmpty()) {
            selectedCity.value = null
        } else {
            val city = Gson().fromJson(cityJson, CityInfo::class.java)
            selectedCity.value = city
        }
    }

    fun checkNetworkAndConnect(connect: ActivityResultLauncher<Void>) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        val isConnected = activeNetwork?.isConnected
        // With no active network, the error toast appears only when the VPN is not running; a
        // running VPN lets the flow continue.
        if (isConnected != true) {
            if (!isVpnEnabled) {
                showToast("Net work error!")
                return
            }
        }

        // If a connect is already pending or running, the tap does nothing.
        if (connected || connecting) {
        } else {
            skipAutoConnect = false
            if (isVpnEnabled) {
                connecting = true
                startConnecting()
            } else {
                AnalyticsHelper.logEvent("times_connect")
                // The launcher takes no input; when the VPN is not running, permission is
                // requested first.
                connect.launch(null)
            }
        }
    }

    fun updateHomeData(animEnable: Boolean) {
        if (animEnable) {
            connectJob?.cancel()
        }
        homeData.value?.let {
            it.needAnim = false
            it.lottieVisibility = View.INVISIBLE
            it.statusVisibility = View.VISIBLE
            // Cases: animEnable with connecting gives the connected look. animEnable with
            // connected or stopping, or connecting or stopping on their own, gives the gray look.
            // Otherwise, connected alone gives the connected look. With every flag false, the
            // values stay as they were.
            if (animEnable && connecting) {
                it.angle = 360f
                it.statusRes = R.mipmap.ic_connected
                it.connectBtnRes = R.mipmap.ic_home_button_connected
            } else if (animEnable && (connected || stopping) || connecting || stopping) {
                it.angle = 0f
                it.statusRes = R.mipmap.ic_disconnect
                it.connectBtnRes = R.mipmap.ic_home_button_gray
            } else if (connected) {
                it.angle = 360f
                it.statusRes = R.mipmap.ic_connected
                it.connectBtnRes = R.mipmap.ic_home_button_connected
            }
        }
        // Reassigning the same object tells observers about the in-place edits.
        homeData.value = homeData.value
        // Both flags are cleared whichever branch ran.
        connected = false
        connecting = false
    }

    override fun onCreate(owner: LifecycleOwner) {
        // While the VPN runs, the Speed and Function ads are preloaded.
        if (isVpnEnabled) {
            AdManager.INSTANCE.startLoadAd("Speed")
            AdManager.INSTANCE.startLoadAd("Function")
        }
        // If the VPN is already running at creation, the connected look is shown at once with no
        // animation, unless loadSelectedServer started a sequence or connected is set.
        if (isVpnEnabled && !skipAutoConnect && !connected) {
            connected = false
            connecting = false
            homeData.value = HomeUIData(
                360f,
                false, 0, lottieVisibility = View.INVISIBLE, statusVisibility = View.VISIBLE,
                statusRes = R.mipmap.ic_connected,
                connectBtnRes = R.mipmap.ic_home_button_connected, showConnectedUI = true
            )
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!adShowing) {
            refreshHomeState()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Releases the held ad when the screen stops.
        interstitialAd?.destroy()
    }

    companion object {
        /**
         * Static so that AdCallback and showAd can start the follow-up check for the owning view
         * model.
         */
        fun launchConnectCheck(mainViewModel: MainViewModel) {
            mainViewModel.viewModelScope.launch {
                ActivityShowJudgeJob(mainViewModel)()
            }
        }
    }

    fun checkUpgrade(supportFragmentManager: FragmentManager, autoCheck: Boolean, end: () -> Unit) {
        viewModelScope.launch {
            requestNet({ repository.getUpgradeInfo(ipConfigure) }, {
                // upgrade_time is saved on every successful reply, before the reply is checked.
                AppConfig.sharedPreferences.edit().putLong("upgrade_time", System.currentTimeMillis()).apply()
                // A dialog is shown when csta is 3 or 2 and nvy is false. On a manual check, a
                // latest-version toast is shown when nvy is true or csta is 1.
                if (it.csta == 3 && !it.nvy) {
                    UpgradeDialog(it).show(supportFragmentManager, "UpgradeDialog")
                } else if (it.csta == 2 && !it.nvy) {
                    UpgradeDialog(it).show(supportFragmentManager, "UpgradeDialog")
                } else if (!autoCheck && (it.nvy || it.csta == 1)) {
                    showToast(context.getString(R.string.latest_version))
                }
                end()
            }, {
                // end runs in both the success and the error lambdas, so the caller continues
                // either way.
                end()
            })
        }
    }
}
