/*
 * Robolectric tests reach the speed test and the Wi-Fi check from home, which setUp prepares by
 * connecting, waiting for SuccessActivity and closing it. The speed test is followed through the
 * backend's upload records, the view model's running flag, the result views and the native ad
 * card. The Wi-Fi check is read through each stage's text and the resource ids its dots and icons
 * were created from. The tests that finish a tool then require that closing it returns to
 * MainActivity.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.success.SuccessActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.wifi.WifiCheckActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.Host
import vpn.core.config.AppConfig

/** Jobs J10 and J11: the speed test and the Wi-Fi check, which home offers once connected. */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    private lateinit var host: Host

    @Before
    fun setUp() {
        host = Host()
        host.backend.records.clear()
        host.home()
        // Home offers the tools once connected, so every test starts from a live connection.
        host.click(R.id.iv_btn).until(20.0, SuccessActivity::class.java)
        host.click(R.id.iv_close)
    }

    @Test
    fun speedTestMeasuresDownloadThenUploadAndShowsTheSpeedAd() {
        val speed = host.click(R.id.c_speed_test).until(3.0, SpeedActivity::class.java) as SpeedActivity
        host.click(R.id.tv_start)
        // The start button hides as soon as the run begins.
        assertEquals(View.GONE, speed.findViewById<TextView>(R.id.tv_start)!!.visibility)
        // Within twenty seconds an upload of 1000000 must be recorded and the run must have ended.
        assertTrue(host.until(20.0) { host.backend.records("upload").any { it[1] == "1000000" } && !speed.getViewModel().running })
        // The extra second lets the result views settle before they are read.
        host.run(1.0)
        assertTrue(speed.findViewById<TextView>(R.id.tv_speed)!!.text.toString().toFloat() > 0f)
        assertTrue(speed.findViewById<ProgressBar>(R.id.pb_speed)!!.progress > 0)
        val card = speed.findViewById<FrameLayout>(R.id.fl_adplaceholder)!!
        // The ad card must hold exactly one child, and it must be a NativeAdView.
        assertTrue(host.until(5.0) { card.childCount == 1 && card.getChildAt(0) is NativeAdView })
        host.click(R.id.iv_close)
        assertEquals(MainActivity::class.java, host.top().javaClass)
    }

    @Test
    fun speedTestOfflineOnlyToasts() {
        val speed = host.click(R.id.c_speed_test).until(3.0, SpeedActivity::class.java) as SpeedActivity
        // The network is removed only after the speed screen has opened, so the toast comes from
        // the start button's own check.
        shadowOf(speed.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        host.click(R.id.tv_start)
        assertEquals("No network available", ShadowToast.getTextOfLatestToast())
        // The start button stays visible after the toast.
        assertEquals(View.VISIBLE, speed.findViewById<TextView>(R.id.tv_start)!!.visibility)
    }

    @Test
    fun wifiCheckRunsItsStagesAndShowsEachResult() {
        val check = host.click(R.id.c_wifi_check).until(3.0, WifiCheckActivity::class.java)
        // The OK button becoming visible marks the end of the stages whose results are read below.
        assertTrue(host.until(15.0) { check.findViewById<View>(R.id.tv_ok)!!.visibility == View.VISIBLE })
        fun text(id: Int) = check.findViewById<TextView>(id)!!.text.toString()
        // Dots are read from the view's background and icons from the ImageView's drawable, each
        // compared by the resource id Robolectric records for it.
        fun dot(id: Int) = shadowOf(check.findViewById<View>(id)!!.background).createdFromResId
        fun icon(id: Int) = shadowOf(check.findViewById<ImageView>(id)!!.drawable).createdFromResId
        assertEquals("Network type Wifi", text(R.id.tv_net_type))
        assertEquals(R.drawable.shape_dot_green, dot(R.id.dot_net))
        assertEquals(R.mipmap.wifi_check_pass, icon(R.id.iv_net_status))
        // A label of "Latency 42ms" parses to 42, which passes the bound of 1000.
        assertTrue(text(R.id.tv_latency).removePrefix("Latency ").removeSuffix("ms").toInt() < 1000)
        assertEquals("Loss 0%", text(R.id.tv_loss))
        assertEquals(R.drawable.shape_dot_green, dot(R.id.dot_latency))
        assertEquals(R.drawable.shape_dot_green, dot(R.id.dot_loss))
        assertEquals(R.mipmap.wifi_check_pass, icon(R.id.iv_vpn_status))
        assertEquals("Google success", text(R.id.tv_google))
        assertEquals("Facebook success", text(R.id.tv_facebook))
        assertEquals(R.drawable.shape_dot_green, dot(R.id.dot_facebook))
        assertEquals(R.mipmap.wifi_check_pass, icon(R.id.iv_web_status))
        host.click(R.id.tv_ok)
        assertEquals(MainActivity::class.java, host.top().javaClass)
    }
}
