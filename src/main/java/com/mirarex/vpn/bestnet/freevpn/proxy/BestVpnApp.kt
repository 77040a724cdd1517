/*
 * Sets up the app process, tracks activities, and brings the startup screen back after the app has
 * sat in the background. onCreate installs a crash-printing handler, initializes config and VPN
 * state, then calls doLater. In the main process only, doLater sets up the ad, Facebook and
 * analytics SDKs, registers the lifecycle callbacks, resets daily counters and starts background
 * fetches. The lifecycle callbacks share startedActivities, createdActivities, startupPending and
 * stopJob. When the last started activity stops, a job waits five seconds, marks startup as
 * pending and finishes any startup or ad activities; the next activity that starts then opens
 * StartupActivity.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import android.util.Log
import androidx.work.Configuration as WorkConfiguration
import app.coroutines.BaseApplication
import app.ads.AdManager
import app.ad.init.AnalyticsHelper
import app.net.NetRepository
import app.coroutines.adInfoCoroutine
import app.coroutines.configFetchCoroutine
import app.coroutines.reportLogCoroutine
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkActivity
import com.facebook.ads.AudienceNetworkAds
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import unnamed.CrashShieldCallback
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import dagger.hilt.android.HiltAndroidApp
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vpn.core.VpnManager
import vpn.core.config.AppConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@HiltAndroidApp
class BestVpnApp : BaseApplication(), Application.ActivityLifecycleCallbacks,
        WorkConfiguration.Provider {
    /**
     * WorkManager reads its configuration from this provider; the only change made is the INFO
     * logging level.
     */
    override fun getWorkManagerConfiguration(): WorkConfiguration {
        return WorkConfiguration.Builder().setMinimumLoggingLevel(Log.INFO).build()
    }

    companion object {

        /**
         * Assigned in onCreate only after AppConfig and VpnManager are initialized, so reading it
         * before that throws.
         */
        lateinit var context: BestVpnApp
            private set

        /**
         * True from when onActivityStarted launches StartupActivity until a StartupActivity is
         * destroyed.
         */
        @JvmStatic
        var startupShowing = false

        /**
         * Holds activities between their start and stop; when it is empty, no activity is started.
         */
        @JvmStatic
        val startedActivities = ArrayList<Activity>()

        /**
         * Holds activities between their creation and destruction; the background job walks it to
         * find screens to finish.
         */
        @JvmField
        val createdActivities = ArrayList<Activity>()
    }

    lateinit var netRepository: NetRepository

    override fun onCreate() {
        super.onCreate()
        // Installed before the init calls below, so failures inside them reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(UncaughtHandler())
        AppConfig.init(this)
        VpnManager.init(this, MainActivity::class)
        context = this
        netRepository = NetRepository(this)
        doLater()
    }

    class UncaughtHandler : Thread.UncaughtExceptionHandler {
        /**
         * Captured when the handler is constructed, which happens just before it is installed, so
         * this is the previous default handler, not this one.
         */
        private val earlier = Thread.getDefaultUncaughtExceptionHandler()

        override fun uncaughtException(t: Thread, e: Throwable) {
            // Throwables whose class lies in a java.net package, such as
            // java.net.SocketTimeoutException, are not printed, but every throwable is still
            // passed on.
            if (!e::class.java.name.startsWith("java.net")) {
                e.printStackTrace()
            }
            // The handler installed before this one ends the process as usual.
            earlier?.uncaughtException(t, e)
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        synchronized(createdActivities) {
            createdActivities += activity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        synchronized(startedActivities) {
            startedActivities += activity
        }
        // Only the stop job sets startupPending, so StartupActivity opens only when the app
        // returns after at least five seconds in the background.
        if (startupPending) {
            startupShowing = true
            activity.startActivity(Intent(this, StartupActivity::class.java))
        }
        startupPending = false
        // Cancelling a job still inside its delay means a quick return neither sets the flag nor
        // finishes any screens.
        stopJob?.cancel()
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        synchronized(startedActivities) {
            startedActivities -= activity
        }
        // Only the stop of the last started activity schedules the job, and any earlier job is
        // cancelled first, so at most one timer runs.
        if (startedActivities.isEmpty()) {
            stopJob?.cancel()
            stopJob = GlobalScope.launch(Dispatchers.Main) {
                delay(5000)
                startupPending = true
                synchronized(createdActivities) {
                    for (activity in createdActivities) {
                        // Finishing these leaves no startup or ad screen behind, so on return
                        // onActivityStarted opens a fresh StartupActivity.
                        if (activity is StartupActivity || activity is AdActivity
                            || activity is AudienceNetworkActivity
                        ) {
                            activity.finish()
                        }
                    }
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Nothing to save
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the flag set in onActivityStarted once the startup screen is gone.
        if (activity is StartupActivity) {
            startupShowing = false
        }
        synchronized(createdActivities) {
            createdActivities -= activity
        }
    }

    private var startupPending = false
    private var stopJob: Job? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        VpnManager.refresh()
    }

    private fun doLater() {
        // Finds this pid among the running processes and falls back to applicationInfo.processName
        // when the list is null or does not contain it.
        val processName = run {
            val pid = Process.myPid()
            val am = baseContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = am.runningAppProcesses
            processes?.firstOrNull { it.pid == pid }?.processName ?: applicationInfo.processName
        }

        // A process whose name differs from the package name returns here, so SDK setup, lifecycle
        // tracking and fetches run only in the main process.
        if (processName != packageName) {
            return
        }
        MobileAds.initialize(this) { }
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE)
        AudienceNetworkAds.initialize(this)
        FacebookSdk.sdkInitialize(this)
        FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, CrashShieldCallback.CRASH_REPORT)
        FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, CrashShieldCallback.ERROR_REPORT)
        FeatureManager.checkFeature(FeatureManager.Feature.AnrReport, CrashShieldCallback.STALL_CHECK)

        // Registered after the process check, so the startup relaunch logic applies only in the
        // main process.
        registerActivityLifecycleCallbacks(this)

        val config = AppConfig
        val lastStartTime = config.getString("last_start_time", "")
        val nowStartTime =
                SimpleDateFormat("yyyy-MM-DD", Locale.getDefault()).format(Date(System.currentTimeMillis()))
        // The stored string differs from today's value on the first start of each day, which
        // resets the counts and advances the day counter. For example, the first launch reads the
        // default -1, stores 0 and sets "day0"; the first start on the next day stores 1 and sets
        // "day1".
        if (lastStartTime != nowStartTime) {
            config.putInt("ad_show_count", 0)
            config.putInt("ad_click_count", 0)
            config.putInt(
                    "user_user_day",
                    config.getInt("user_user_day", -1) + 1
            )
            val useDays = config.getInt("user_user_day", 0)
            AnalyticsHelper.analytics.setUserProperty("best_retention_user", "day$useDays")
        }
        // Written on every start, so later starts on the same day skip the reset.
        config.putString("last_start_time", nowStartTime)
        AdManager.INSTANCE.loadAdInfo()
        // These three coroutines run in GlobalScope on IO, separate from any activity and from
        // each other, so the order in which they finish is not fixed.
        GlobalScope.launch(Dispatchers.IO) {
            adInfoCoroutine()
        }

        GlobalScope.launch(Dispatchers.IO) {
            reportLogCoroutine()
        }

        GlobalScope.launch(Dispatchers.IO) {
            configFetchCoroutine()
        }

        AnalyticsHelper.logEvent("open_app")
    }

}
