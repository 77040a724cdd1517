/*
 * Fetches the settings response and copies info.data.speed_test into preferences when the key is
 * present.
 */
package app.coroutines

import vpn.core.config.AppConfig
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp
import org.json.JSONObject

suspend fun BestVpnApp.configFetchCoroutine() {
    val result = netRepository.getSettings()
    val json = JSONObject(result)

    // A missing info or data object is caught and ignored, which leaves any earlier speed_test
    // value in place.
    try {
        val data = json.getJSONObject("info").getJSONObject("data")
        if (data.has("speed_test")) {
            AppConfig.sharedPreferences.edit().putString("speed_test", data.getString("speed_test"))
                .apply()
        }
    } catch (e: Exception) {

    }

}
