/*
 * Robolectric tests open the location list from home, then expand and collapse its country rows
 * and pick a city. The choice is followed into the stored select_server value, the home screen's
 * label and icon, and the next best_server request. setUp clears the backend's records and
 * overrides and opens home, so the list shows the default three countries unless a test overrides
 * servers.json. Rows are found through the row helper, which matches them by their label text.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected.DisconnectedActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.location.LocationActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupActivity
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.success.SuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Host
import vpn.core.config.AppConfig
import vpn.core.service.State
import vpn.core.service.VpnService

/** Job J8: the location screen lists the backend's servers and the chosen city drives the next connect. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private lateinit var host: Host

    @Before
    fun setUp() {
        host = Host()
        host.backend.records.clear()
        host.backend.overrides.clear()
        host.home()
    }

    private fun rows(): RecyclerView = host.top().findViewById(R.id.rv_server)!!

    /**
     * Runs 0.3 s so the list can lay out, then scans the RecyclerView's attached children; country
     * rows hold tv_country_name and city rows tv_city_name, and the first row whose text matches
     * wins. A row not attached is not found, and a missing label fails the test with an
     * AssertionError.
     */
    private fun row(text: String): View {
        host.run(0.3)
        val list = rows()
        for (i in 0 until list.childCount) {
            val item = list.getChildAt(i)
            val label = item.findViewById<TextView>(R.id.tv_country_name) ?: item.findViewById(R.id.tv_city_name)
            if (label.text == text) return item
        }
        throw AssertionError("no row $text")
    }

    @Test
    fun choosingACityStoresItShowsItOnHomeAndTheNextConnectAsksForIt() {
        host.click(R.id.iv_location).until(5.0, LocationActivity::class.java)
        assertTrue(host.until(5.0) { rows().adapter!!.itemCount == 3 })
        val loading = host.top().findViewById<TextView>(R.id.tv_loading)!!
        assertEquals(View.GONE, loading.visibility)
        // The loading label is hidden once the list arrives but keeps its text.
        assertTrue(loading.text.startsWith("Server list loading ."))

        // There are three country rows. The first click on United States adds its two cities for 5
        // items, and the second closes it back to 3. The third opens it again so Los Angeles 2 can
        // be picked.
        row("United States").performClick()
        assertEquals(5, rows().adapter!!.itemCount)
        row("United States").performClick()
        assertEquals(3, rows().adapter!!.itemCount)
        row("United States").performClick()
        row("Los Angeles 2").performClick()
        host.until(3.0, MainActivity::class.java)
        // Los Angeles 2 belongs to the city with msto_id 102, which select_server must now hold.
        assertTrue(AppConfig.sharedPreferences.getString("select_server", "")!!.contains("\"msto_id\":102"))
        assertEquals("United States-Los Angeles", host.top().findViewById<TextView>(R.id.tv_servery)!!.text)
        assertEquals(R.mipmap.ic_city_america, shadowOf(host.top().findViewById<ImageView>(R.id.iv_country)!!.drawable).createdFromResId)

        host.click(R.id.iv_btn).run(12.0)
        // The next connect must ask the backend for the chosen city, so a best_server record must
        // carry msto_id=102.
        assertTrue(host.backend.records("best_server").any { it[1].contains("msto_id=102") })
    }

    @Test
    fun refreshReloadsAndAFailedListLeavesItEmptyWithoutTheLoadingText() {
        // Unparseable JSON must leave the list empty with the loading label gone.
        host.backend.overrides["servers.json"] = "not json"
        host.click(R.id.iv_location).until(5.0, LocationActivity::class.java)
        assertTrue(host.until(5.0) { host.top().findViewById<TextView>(R.id.tv_loading)!!.visibility == View.GONE })
        assertEquals(0, rows().adapter!!.itemCount)
        host.backend.overrides.clear()
        host.click(R.id.iv_refresh)
        assertTrue(host.until(5.0) { rows().adapter!!.itemCount == 3 })
        // There are two server_list requests: the opening load and the refresh.
        assertEquals(2, host.backend.records("server_list").size)
        host.click(R.id.iv_back)
        assertEquals(MainActivity::class.java, host.top().javaClass)
    }

    @Test
    fun choosingACityWhileConnectedDisconnectsForTheSwitch() {
        host.click(R.id.iv_btn).until(20.0, SuccessActivity::class.java)
        host.click(R.id.iv_close).click(R.id.c_location).until(5.0, LocationActivity::class.java)
        assertTrue(host.until(5.0) { rows().adapter!!.itemCount == 3 })
        // Picking another city while connected must stop the VPN and show the disconnected result
        // within fifteen seconds.
        row("Germany").performClick()
        row("Frankfurt 1").performClick()
        host.until(15.0, DisconnectedActivity::class.java)
        assertEquals(State.Stopped, VpnService.state)
    }
}
