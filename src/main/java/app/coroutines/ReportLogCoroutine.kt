/*
 * Serializes a freshly built LogReport with Gson and posts it as a JSON body through reportEvent,
 * without reading the response.
 */
package app.coroutines

import com.google.gson.Gson
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp
import com.mirarex.vpn.bestnet.freevpn.proxy.data.LogReport
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun BestVpnApp.reportLogCoroutine() {
    val json = Gson().toJson(LogReport())
    val body = json.toRequestBody("application/json".toMediaType())
    netRepository.getApi().reportEvent(body)
}
