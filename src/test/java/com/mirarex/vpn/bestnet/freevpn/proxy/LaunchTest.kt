/*
 * Robolectric tests follow the app from launch: the stored backend config, the analytics on
 * opening, the splash timing, the first-run privacy page, the return from background and the web
 * page that shows the policy. Each test gets a fresh Host with cleared backend records. The Host's
 * screens list gives the order in which activities were shown, and tests compare it whole where
 * they need exactly one splash. Several tests depend on the first_startup preference, which sends
 * the splash to the privacy page on first run and to home once it is false.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy

import android.webkit.WebView
import android.widget.TextView
import app.ads.AdManager
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.PrivacyActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Host
import vpn.core.config.AppConfig

/** Jobs J1-J5: launch, splash, hot start, privacy consent and the web page. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private lateinit var host: Host

    @Before
    fun setUp() {
        host = Host()
        host.backend.records.clear()
    }

    @Test
    fun launchStoresTheBackendsAdConfigAndSettingsAndReportsTheOpening() {
        // Within five seconds, launch must store the ad config with the backend's start ad, store
        // speed_test and report an event.
        assertTrue(host.until(5.0) {
            AppConfig.sharedPreferences.getString("ad_infos", "")!!.contains("backend-start-admob") &&
                AppConfig.sharedPreferences.contains("speed_test") && host.backend.records("event").isNotEmpty()
        })
        assertEquals("https://api.bestnet.example/pinhealth", AppConfig.sharedPreferences.getString("speed_test", ""))
        // The default of -1 makes the assertion require that user_user_day was written, and
        // written as zero.
        assertEquals(0, AppConfig.sharedPreferences.getInt("user_user_day", -1))
        val analytics = FirebaseAnalytics.getInstance(BestVpnApp.context)
        assertTrue(analytics.events.contains("open_app"))
        assertEquals("day0", analytics.userProperties["best_retention_user"])
    }

    @Test
    fun splashCountsTo800ThenOpensPrivacyOnFirstRunAndHomeLater() {
        // a Start ad that never loads: the splash waits its whole 10 s
        host.until(5.0) { AppConfig.sharedPreferences.getString("ad_infos", "")!!.contains("backend-start-admob") }
        // Renaming both start ad ids to stuck-start and then reloading the ad info leaves the
        // splash with an ad that never loads.
        AppConfig.sharedPreferences.edit().putString("ad_infos", AppConfig.sharedPreferences.getString("ad_infos", "")!!
            .replace("backend-start-admob", "stuck-start").replace("backend-start-fb", "stuck-start")).apply()
        AdManager.INSTANCE.loadAdInfo()
        host.launch(StartupActivity::class.java).run(5.0)
        val splash = host.top() as StartupActivity
        // Five seconds into the 10000 ms animator, the progress bar stands at 800.
        assertEquals(10000L, (splash.viewModel.value as StartupModel).animator.duration)
        assertEquals(800, splash.progressBar.progress)
        host.until(7.0, PrivacyActivity::class.java)
        // Only the splash and the privacy page were shown, so first run skipped home.
        assertEquals(listOf("StartupActivity", "PrivacyActivity"), host.screens)

        AppConfig.sharedPreferences.edit().putBoolean("first_startup", false).apply()
        // With first_startup false, the same launch must reach MainActivity within twelve seconds.
        host.launch(StartupActivity::class.java).until(12.0, MainActivity::class.java)
    }

    @Test
    fun anUncaughtExceptionGoesOnToTheHandlerInstalledBefore() {
        val installed = Thread.getDefaultUncaughtExceptionHandler()
        val reached = ArrayList<Throwable>()
        // The collecting handler is installed before UncaughtHandler is created and called, since
        // the exception is expected to reach the handler that was in place beforehand.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> reached += e }
        try {
            BestVpnApp.UncaughtHandler().uncaughtException(Thread.currentThread(), IllegalStateException("crash"))
        } finally {
            // Restoring the earlier handler in finally keeps the collector from catching
            // exceptions in later tests.
            Thread.setDefaultUncaughtExceptionHandler(installed)
        }
        assertEquals(1, reached.size)
    }

    @Test
    fun comingBackAfterFiveSecondsShowsTheSplashOnce() {
        host.home()
        // Two seconds in the background are too short to bring the splash back.
        host.background(2.0)
        assertEquals("MainActivity", host.screens.last())
        host.background(6.0)
        // Six seconds in the background add one StartupActivity after MainActivity, and only one.
        assertEquals(listOf("StartupActivity", "MainActivity", "StartupActivity"), host.screens)
    }

    @Test
    fun agreeingStoresConsentAndTheLinkOpensThePolicy() {
        host.launch(StartupActivity::class.java).until(15.0, PrivacyActivity::class.java)
        host.click(R.id.tv_privacy)
        assertEquals("WebActivity", host.screens.last())
        host.click(R.id.iv_back)
        assertEquals("PrivacyActivity", host.top().javaClass.simpleName)
        host.click(R.id.tv_agree)
        // The default of true makes the assertion require that false was stored.
        assertFalse(AppConfig.sharedPreferences.getBoolean("first_startup", true))
        assertEquals("MainActivity", host.top().javaClass.simpleName)
    }

    @Test
    fun webPageShowsItsTitleAndLoadsTheUrlWithJavaScript() {
        host.launch(StartupActivity::class.java).until(15.0, PrivacyActivity::class.java)
        host.click(R.id.tv_privacy)
        val web = host.top()
        assertEquals("Privacy Policy", web.findViewById<TextView>(R.id.tv_title)!!.text)
        val view = web.findViewById<WebView>(R.id.wb_web)!!
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        assertEquals("https://app-maker.example/privacy/", shadowOf(view).lastLoadedUrl)
        assertTrue(view.settings.javaScriptEnabled)
    }
}
