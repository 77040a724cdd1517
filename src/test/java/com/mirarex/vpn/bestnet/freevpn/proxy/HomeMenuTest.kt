/*
 * Robolectric tests open the home screen and check three things: the upgrade check, the drawer's
 * entries and the location-limit dialog. The results are read from dialog fragment tags, toasts
 * and the backend's upgrade records. setUp clears the backend's records and overrides but does not
 * open home. Each test opens home itself through the home helper, so an upgrade.json or
 * clients.json override can be set before the first request.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.WebActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.Host
import vpn.core.config.AppConfig

/** Jobs J12, J13 and J14: the upgrade check, the drawer menu and the location limit. */
@RunWith(RobolectricTestRunner::class)
class HomeMenuTest {
    private lateinit var host: Host

    @Before
    fun setUp() {
        host = Host()
        host.backend.records.clear()
        host.backend.overrides.clear()
    }

    private fun home(): MainActivity = host.home() as MainActivity

    /**
     * Looks up a dialog fragment by tag on whichever activity is on top; null means the dialog is
     * not showing.
     */
    private fun dialog(tag: String) = (host.top() as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun theSilentCheckOffersTheUpgradeOnceADay() {
        home()
        assertTrue(host.until(3.0) { dialog("UpgradeDialog") != null })
        // The stored upgrade_time marks today's check, which the second home opening below must
        // not repeat.
        assertTrue(AppConfig.sharedPreferences.getLong("upgrade_time", 0) > 0)
        host.top().finish()
        // The short run lets the finished activity go before home opens again.
        host.run(0.3)
        home()
        host.run(2.0)
        // Two home openings give only one upgrade request, as a once-a-day check requires.
        assertEquals(1, host.backend.records("upgrade").size)
        assertNull(dialog("UpgradeDialog"))
    }

    @Test
    fun theDrawersUpdateSaysLatestVersionWhenNothingIsNew() {
        // With this override there is nothing new to offer, so the manual check must end in the
        // latest-version toast and no dialog.
        host.backend.overrides["upgrade.json"] = """{"nvy": true, "csta": 1, "tul": "", "iace": "", "vze": "1.2.4"}"""
        val main = home()
        host.click(R.id.iv_menu)
        assertTrue(host.until(2.0) { main.findViewById<DrawerLayout>(R.id.dl_container)!!.isDrawerVisible(Gravity.START) })
        host.click(R.id.tv_update)
        assertTrue(host.until(3.0) { ShadowToast.getTextOfLatestToast() == "It is the latest version" })
        // The checking label goes back to INVISIBLE once the check ends.
        assertEquals(View.INVISIBLE, main.findViewById<TextView>(R.id.tv_checking)!!.visibility)
        assertNull(dialog("UpgradeDialog"))
    }

    @Test
    fun drawerEntriesOpenMailAndPagesAndTermsDoesNothing() {
        home()
        // With checkActivities on, Robolectric throws for intents that no activity resolves, so
        // the mail entry falls back to its toast.
        shadowOf(BestVpnApp.context).checkActivities(true)
        host.click(R.id.tv_feedback)
        assertEquals("Please set up a Mail account", ShadowToast.getTextOfLatestToast())
        host.click(R.id.tv_terms_service)
        // The terms entry leaves home on top.
        assertEquals(MainActivity::class.java, host.top().javaClass)
        host.click(R.id.tv_rate_us)
        assertEquals("Rate Us", (host.top() as WebActivity).titleView.text)
        // The back arrow closes the rate page before the privacy entry opens its own page.
        host.click(R.id.iv_back).click(R.id.tv_privacy)
        assertEquals("Privacy Policy", (host.top() as WebActivity).titleView.text)
    }

    @Test
    fun aLimitedLocationShowsTheLimitDialog() {
        // The client's default country, US, is also listed in limited_countries.
        host.backend.overrides["clients.json"] = """{"default": {"country": ["United States", "US"], "ct": "", "location": ""}, "limited_countries": ["US"]}"""
        home()
        host.click(R.id.iv_menu).click(R.id.tv_update)
        assertTrue(host.until(3.0) { dialog("LocationLimitDialog") != null })
        assertNotNull(host.backend.records("upgrade"))
    }
}
