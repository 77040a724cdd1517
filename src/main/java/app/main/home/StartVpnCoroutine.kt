/*
 * Runs a connect sequence on the caller's scope. It first publishes a progress UI state. It then
 * opens a nested scope in which several jobs run side by side: a two-second timer, saving the
 * selected city and a three-stage network request, and an ad wait. The scope itself polls until
 * pendingAd or stopping is set. Only after all of these finish does it publish the final state and
 * show the ad half a second later.
 */
package app.main.home

import android.view.View
import com.google.gson.Gson
import com.mirarex.vpn.bestnet.freevpn.proxy.R
import com.mirarex.vpn.bestnet.freevpn.proxy.data.HomeUIData
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainViewModel
import app.ads.AdManager
import vpn.core.config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StartVpnCoroutine(private val viewModel: MainViewModel) {

    suspend fun CoroutineScope.startVpn() {
        launch {
            viewModel.homeData.value = HomeUIData(
                360f - 20f,
                true,
                if (AdManager.INSTANCE.isAdLimitReached()) 2000 else 8000,
                View.VISIBLE,
                View.INVISIBLE,
                R.mipmap.ic_connected,
                R.mipmap.ic_home_button_blue,
                false
            )
        }
        coroutineScope {
            launch {
                delay(2000) // keeps this scope open for at least two seconds
            }
            launch {
                // A null city skips saving, but null is still passed to ServerSelectionHandler
                // below.
                val city = viewModel.selectedCity.value
                if (city != null) {
                    val json = Gson().toJson(city)
                    AppConfig.sharedPreferences.edit().putString("connect_server", json).apply()
                }
                viewModel.pendingAd = false
                viewModel.requestNet(
                    { FetchServerInfoJob(viewModel)() },
                    { ServerSelectionHandler(viewModel, city).invoke(it) },
                    { ConnectionStringHandler(viewModel).invoke(it) }
                )
            }
            launch {
                viewModel.waitAd()
            }
            // The nested scope returns only after this loop exits and every child job ends, so
            // this step lasts at least 2000 ms.
            while (!viewModel.pendingAd && !viewModel.stopping) {
                delay(100)
            }
        }
        launch {
            if (!viewModel.pendingAd && !viewModel.stopping) {
                viewModel.stopping = true
            }
            viewModel.homeData.value = HomeUIData(
                360f,
                true,
                500,
                View.VISIBLE,
                View.INVISIBLE,
                R.mipmap.ic_connected,
                R.mipmap.ic_home_button_blue,
                !viewModel.stopping
            )
            // Waits the same 500 ms passed in the state above before showAd runs.
            delay(500)
            viewModel.showAd()
        }
    }
}
