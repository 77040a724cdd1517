/*
 * Robolectric tests of the ad engine and the result screens, driven through a Host that advances
 * time until a condition holds. Before each test the backend's ad config has arrived, and a test
 * may then overwrite ad_infos and reload it, so its queues come from its own entries. The checks
 * cover queue order, failover, cache expiry, the show limit, the home native ad with its click
 * count, and the connect and disconnect screens with their analytics.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdEventListener
import app.ads.AdManager
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected.DisconnectedActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.success.SuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Host
import vpn.core.config.AppConfig

/** Jobs J9, J15 and J16: the ads engine, the result screens and analytics. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private lateinit var host: Host

    @Before
    fun setUp() {
        host = Host()
        host.backend.records.clear()
        // the backend's ad config has arrived; each test then stores its own
        host.until(5.0) { AppConfig.sharedPreferences.getString("ad_infos", "")!!.contains("backend-") }
    }

    /**
     * Builds one ad entry from platform, weight, format, id and cache time under the config's
     * keys; the last two keys are fixed.
     */
    private fun entry(platform: String, weight: Int, format: String, id: String, cacheTime: Int = 3000) =
        """{"nostalgia":"$platform","mediator":$weight,"penalty":"$format","bazinga":"$id","retaliate":$cacheTime,"serenity":1,"illegal":10}"""

    /**
     * Stores a config with the given show and click limits and Start entries, then reloads it so
     * the manager's queues use it.
     */
    private fun useConfig(start: List<String>, show: Int = 30, click: Int = 5) {
        AppConfig.sharedPreferences.edit().putString("ad_infos",
            """{"constituent":$show,"ascendancy":$click,"aspiration":{"start_ad":{"autism":[${start.joinToString(",")}]}}}""").apply()
        AdManager.INSTANCE.loadAdInfo()
    }

    @Test
    fun queuesFollowTheConfigByDescendingWeightAndTheLocationsFormat() {
        useConfig(listOf(entry("admob", 1, "interstitial", "a"), entry("fb", 3, "interstitial", "b"),
            entry("admob", 5, "native", "c"), entry("fb", 2, "interstitial", "d")))
        // Worked case: the native entry c is left out of Start, and the interstitials sort by
        // weight 3, 2, 1 into b, d, a. Home has no entries in this config.
        assertEquals(listOf("b", "d", "a"), AdManager.INSTANCE.buildAdList("Start").map { it.id })
        assertTrue(AdManager.INSTANCE.buildAdList("Home").isEmpty())
    }

    @Test
    fun aFailedAndAStuckLoadEachMoveToTheNextCandidate() {
        useConfig(listOf(entry("admob", 3, "interstitial", "fail-1"), entry("fb", 2, "interstitial", "stuck-2"),
            entry("fb", 1, "interstitial", "ok-3")))
        AdManager.INSTANCE.startLoadAd("Start")
        host.run(2.0)
        // By 2 s the first candidate has failed and the second is still loading.
        assertEquals("stuck-2", AdManager.loadingAds["Start"]!!.autism.id)
        // The longer wait leaves room for the stuck load to be given up, after which the third
        // candidate loads and is cached.
        assertTrue(host.until(22.0) { AdManager.cachedAds["Start"] != null })
        assertEquals("ok-3", AdManager.INSTANCE.getCachedAd("Start")!!.autism.id)
    }

    @Test
    fun aCachedAdIsDroppedOnceItsCacheTimeIsOver() {
        useConfig(listOf(entry("admob", 1, "interstitial", "ok", cacheTime = 1)))
        AdManager.INSTANCE.startLoadAd("Start")
        assertTrue(host.until(2.0) { AdManager.cachedAds["Start"] != null })
        // A cache time of 1 is over after 1.1 s, so getCachedAd returns null.
        Thread.sleep(1100)
        assertNull(AdManager.INSTANCE.getCachedAd("Start"))
    }

    @Test
    fun showsAreCountedAndAtTheLimitNothingLoadsOrShows() {
        useConfig(listOf(entry("admob", 1, "interstitial", "ok")), show = 1)
        // The startup screen gives tryShow a top activity to show on.
        host.launch(StartupActivity::class.java).run(0.5)
        AdManager.INSTANCE.startLoadAd("Start")
        assertTrue(host.until(3.0) { AdManager.INSTANCE.getCachedAd("Start") != null })
        val ad = AdManager.INSTANCE.getCachedAd("Start")!!
        var notReady = false
        ad.setEventListener(object : AdEventListener {
            override fun onAdClicked() {}
            override fun onAdDismissed() {}
            override fun onAdImpression() {}
            override fun onAdNotReady() { notReady = true }
        })
        ad.tryShow(host.top())
        // With a show limit of 1, this single show reaches it.
        assertTrue(host.until(2.0) { AppConfig.sharedPreferences.getInt("ad_show_count", 0) == 1 })
        assertTrue(AdManager.INSTANCE.isAdLimitReached())
        AdManager.INSTANCE.startLoadAd("Start")
        host.run(1.0)
        // A failure at the limit must leave no load pending for Start.
        AdManager.INSTANCE.onAdFailed("Start")
        assertNull(AdManager.loadingAds["Start"])
        ad.tryShow(host.top())
        // At the limit the same cached ad no longer shows: the listener hears not-ready and the
        // count stays at 1.
        assertTrue(notReady)
        assertEquals(1, AppConfig.sharedPreferences.getInt("ad_show_count", 0))
    }

    @Test
    fun homeShowsItsNativeAdAndAClickIsCounted() {
        host.home()
        val card = host.top().findViewById<FrameLayout>(R.id.fl_adplaceholder)!!
        // The home card holds an AdMob NativeAdView once the ad is bound.
        assertTrue(host.until(5.0) { card.childCount == 1 && card.getChildAt(0) is NativeAdView })
        assertEquals("Ad", card.findViewById<TextView>(R.id.tv_ad_title)!!.text)
        card.findViewById<TextView>(R.id.tv_ad_operate)!!.performClick()
        // Clicking the card's action view is counted in ad_click_count.
        assertTrue(host.until(2.0) { AppConfig.sharedPreferences.getInt("ad_click_count", 0) == 1 })
    }

    @Test
    fun resultScreensShowTheServerAndTheResultAdAndAnalyticsHearOfIt() {
        AppConfig.sharedPreferences.edit().putString("select_server",
            """{"jmeno":"United States","kod":"US","msto_id":101,"msto_ev":"New York","ip":["127.0.0.11"],"index":1}""").apply()
        host.home()
        // Tapping iv_btn on home with the stored server leads to the success screen within 20 s.
        val success = host.click(R.id.iv_btn).until(20.0, SuccessActivity::class.java)
        // The title joins the stored country and city names with a hyphen.
        assertEquals("United States-New York", success.findViewById<TextView>(R.id.tv_servery)!!.text)
        assertEquals(R.mipmap.ic_city_america, shadowOf(success.findViewById<ImageView>(R.id.iv_country)!!.drawable).createdFromResId)
        val card = success.findViewById<FrameLayout>(R.id.fl_adplaceholder)!!
        // The result card holds a Facebook NativeAdLayout, unlike the AdMob view on home.
        assertTrue(host.until(5.0) { card.childCount == 1 && card.getChildAt(0) is NativeAdLayout })
        val analytics = FirebaseAnalytics.getInstance(BestVpnApp.context)
        // really_ip holds the country code and best_connected_ip holds the server's ip.
        assertEquals("US", analytics.userProperties["really_ip"])
        assertEquals("127.0.0.11", analytics.userProperties["best_connected_ip"])
        assertTrue(analytics.events.containsAll(listOf("times_connect", "success_connect", "best_result_page_show")))

        val disconnected = host.click(R.id.iv_close).click(R.id.c_connected).until(15.0, DisconnectedActivity::class.java)
        assertEquals("United States-New York", disconnected.findViewById<TextView>(R.id.tv_servery)!!.text)
        // Disconnecting leaves connect_server as an empty string rather than removing it.
        assertEquals("", AppConfig.sharedPreferences.getString("connect_server", null))
        host.click(R.id.iv_close)
        // Closing the disconnected screen returns to the home activity.
        assertEquals(MainActivity::class.java, host.top().javaClass)
    }
}
