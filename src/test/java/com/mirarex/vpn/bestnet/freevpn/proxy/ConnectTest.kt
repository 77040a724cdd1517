/*
 * Robolectric tests press the home screen's connect button and check what follows in several
 * places: the VPN core's state, the shared preferences, the profile file in the cache directory,
 * and the requests the backend records. Each test starts from a fresh Host whose backend records
 * and overrides are cleared before home opens, so an override or a record count reflects only that
 * test. The until and run calls give each step a time budget in seconds. A connect is followed to
 * SuccessActivity before later steps close that screen or disconnect.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.main.home.VpnConnectionHolder
import com.mirarex.vpn.bestnet.freevpn.proxy.data.HomeUIData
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
import java.net.InetAddress
import java.net.ServerSocket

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

    /**
     * The profile is read from the app's cache directory; a connect is expected to leave a
     * comma-separated line there naming the chosen server, checked below by prefix and by
     * substring.
     */
    private fun profile() = File(BestVpnApp.context.cacheDir, "profile.txt")

    @Test
    fun connectPicksABackendServerStartsTheVpnAndHeartbeats() {
        host.click(R.id.iv_btn).until(20.0, SuccessActivity::class.java)
        assertTrue(AppConfig.sharedPreferences.getString("ip_configure_info", "")!!.contains("\"US\""))
        // The whole profile text is the assertion message so a failure shows it; the prefix
        // requires a loopback server address.
        assertTrue(profile().readText(), profile().readText().startsWith("Smart Server,127.0.0."))
        assertEquals(State.Connected, VpnService.state)
        assertEquals(State.Connected, VpnConnectionHolder.state)
        // Each backend record is a list of strings whose second entry holds the heartbeat's value;
        // a "set" heartbeat must appear within three seconds of connecting.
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
        // The extra second gives any late duplicate heartbeat time to arrive, so the count of
        // exactly one disconnect record means something.
        host.run(1.0)
        assertEquals(1, host.backend.records("heartbeat").count { it[1] == "disconnect" })
        host.click(R.id.iv_close)
        assertEquals(View.VISIBLE, host.top().findViewById<View>(R.id.iv_btn)!!.visibility)
    }

    @Test
    fun aConnectAdHeldPastTheAdLimitStillLetsTheConnectionGoOn() {
        val model = (host.top() as MainActivity).getViewModel()
        // the day's show limit is reached as the connect ad waits out its last half second
        val limit = Observer<HomeUIData> { if (it.angle == 360f) AppConfig.sharedPreferences.edit().putInt("ad_show_count", 30).apply() }
        // The observer sees every homeData change and writes ad_show_count 30 only when the angle
        // reaches 360f.
        model.homeData.observeForever(limit)
        host.click(R.id.iv_btn).until(20.0, SuccessActivity::class.java)
        // observeForever is not tied to a lifecycle, so the observer is removed here to stop it
        // writing to preferences after this test.
        model.homeData.removeObserver(limit)
        assertEquals(State.Connected, VpnService.state)
    }

    @Test
    fun withNoServerTheRetryDialogShows() {
        // An empty server array leaves the connect nothing to pick, so after twelve seconds the
        // retry dialog must be on the top activity and the service must still be Idle.
        host.backend.overrides["servers.json"] = "[]"
        host.click(R.id.iv_btn).run(12.0)
        assertNotNull((host.top() as FragmentActivity).supportFragmentManager.findFragmentByTag("FailedConnectDialog"))
        assertEquals(State.Idle, VpnService.state)
    }

    @Test
    fun offlineTheButtonOnlyToasts() {
        val cm = BestVpnApp.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network makes the device look offline; the button must then send no
        // best_server request to the backend.
        shadowOf(cm).setActiveNetworkInfo(null)
        host.click(R.id.iv_btn)
        assertEquals("Net work error!", ShadowToast.getTextOfLatestToast())
        assertTrue(host.backend.records("best_server").isEmpty())
    }

    @Test
    fun onAProbingAbiOnlyAServerWhoseProxyRelaysIsPicked() {
        // Reporting x86_64 as the only supported ABI selects the probing path this test is about.
        ShadowBuild.setSupportedAbis(arrayOf("x86_64"))
        // the client is in the US: New York answers, Los Angeles does not
        host.click(R.id.iv_btn).until(25.0, SuccessActivity::class.java)
        // The profile must carry the New York server's ip, pstav and hslo values in that order,
        // the same fields seen in the server JSON of the next test.
        assertTrue(profile().readText(), profile().readText().contains(",127.0.0.11,8388,secret-ny,"))
    }

    @Test
    fun theProbeGivesUpAfterEightSecondsWhenServersDoNotAnswer() {
        ShadowBuild.setSupportedAbis(arrayOf("x86_64"))
        // three servers whose proxy relays to a health check that takes the connection and never answers
        val server = """{"ip":"127.0.0.11","pstav":8388,"hslo":"secret-ny","mda":"aes-256-gcm","up":true}"""
        host.backend.overrides["servers.json"] =
            """[{"jmeno":"United States","kod":"US","cities":[{"msto_id":101,"msto_ev":"New York","servers":[$server,$server,$server]}]}]"""
        // Waiting until speed_test exists lets the launch store its own value first, so the
        // loopback URL written below is not replaced by it.
        assertTrue(host.until(5.0) { AppConfig.sharedPreferences.contains("speed_test") })
        // A ServerSocket with a backlog of 50 that never calls accept still has its TCP
        // connections completed by the system, so the HTTPS client connects and then waits for a
        // handshake that never comes.
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { silent ->
            AppConfig.sharedPreferences.edit().putString("speed_test", "https://127.0.0.1:${silent.localPort}/pinhealth").apply()
            val model = (host.top() as MainActivity).getViewModel()
            val started = System.nanoTime()
            host.click(R.id.iv_btn)
            assertTrue(host.until(20.0) { model.stopping })
            val seconds = (System.nanoTime() - started) / 1e9
            // The 11-second bound leaves three seconds over the eight-second give-up for the
            // click, the connect start and the stop; the measured seconds are the failure message.
            assertTrue("$seconds s", seconds < 11)
        }
    }
}
