package com.mirarex.vpn.bestnet.freevpn.proxy

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.main.home.VpnConnectionHolder
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected.DisconnectedActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.success.SuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import standin.Host
import vpn.core.config.AppConfig
import vpn.core.service.State
import vpn.core.service.VpnService
import java.io.File

/** Jobs J6, J7 and J17: the home button connects and disconnects through the VPN core. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    private lateinit var host: Host

    @Before
    fun setUp() {
        host = Host()
        host.backend.records.clear()
        host.backend.overrides.clear()
        host.home()
    }

    private fun profile() = File(BestVpnApp.context.cacheDir, "profile.txt")

    @Test
    fun connectPicksABackendServerStartsTheVpnAndHeartbeats() {
        host.click(R.id.iv_btn).until(20.0, SuccessActivity::class.java)
        assertTrue(AppConfig.sharedPreferences.getString("ip_configure_info", "")!!.contains("\"US\""))
        assertTrue(profile().readText(), profile().readText().startsWith("Smart Server,127.0.0."))
        assertEquals(State.Connected, VpnService.state)
        assertEquals(State.Connected, VpnConnectionHolder.state)
        assertTrue(host.until(3.0) { host.backend.records("heartbeat").any { it[1] == "set" } })
        host.click(R.id.iv_close)
        val home = host.top() as MainActivity
        assertTrue(home.getViewModel().isVpnEnabled)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.c_connected)!!.visibility)
    }

    @Test
    fun disconnectStopsTheVpnSendsOneDisconnectHeartbeatAndShowsTheResult() {
        host.click(R.id.iv_btn).until(20.0, SuccessActivity::class.java)
        host.click(R.id.iv_close).click(R.id.c_connected).until(15.0, DisconnectedActivity::class.java)
        assertEquals(State.Stopped, VpnService.state)
        host.run(1.0)
        assertEquals(1, host.backend.records("heartbeat").count { it[1] == "disconnect" })
        host.click(R.id.iv_close)
        assertEquals(View.VISIBLE, host.top().findViewById<View>(R.id.iv_btn)!!.visibility)
    }

    @Test
    fun withNoServerTheRetryDialogShows() {
        host.backend.overrides["servers.json"] = "[]"
        host.click(R.id.iv_btn).run(12.0)
        assertNotNull((host.top() as FragmentActivity).supportFragmentManager.findFragmentByTag("FailedConnectDialog"))
        assertEquals(State.Idle, VpnService.state)
    }

    @Test
    fun offlineTheButtonOnlyToasts() {
        val cm = BestVpnApp.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        host.click(R.id.iv_btn)
        assertEquals("Net work error!", ShadowToast.getTextOfLatestToast())
        assertTrue(host.backend.records("best_server").isEmpty())
    }

    @Test
    fun onAProbingAbiOnlyAServerWhoseProxyRelaysIsPicked() {
        ShadowBuild.setSupportedAbis(arrayOf("x86_64"))
        // the client is in the US: New York answers, Los Angeles does not
        host.click(R.id.iv_btn).until(25.0, SuccessActivity::class.java)
        assertTrue(profile().readText(), profile().readText().contains(",127.0.0.11,8388,secret-ny,"))
    }
}
