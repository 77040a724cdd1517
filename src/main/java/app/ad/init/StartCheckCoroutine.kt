package app.ad.init

import com.mirarex.vpn.bestnet.freevpn.proxy.data.BestServer
import vpn.core.profile.ProbeRequest
import vpn.core.config.AppConfig
import vpn.core.process.ProbeFlow
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

suspend fun startCheck(proxies: ArrayList<BestServer.ServerInfo>): BestServer.ServerInfo? {
    // The 8 seconds cover the whole list, not each server: with 4-second socket timeouts, two
    // servers that hang on connect can use it all up, and the result is null.
    return withTimeoutOrNull(8000L) {
        for (server in proxies) {
            val ipSpeedCheck = IpSpeedCheck.INSTANCE
            val probeFlow = ProbeFlow(IpSpeedCheckPoolCoroutine(null))
            val code = try {
                probeFlow.emit(ipSpeedCheck.buildArgs(ProbeRequest(ip = server.ip,
                    port = server.pstav,
                    password = server.hslo,
                    method = server.mda)), null)
                // The request below works only if the local proxy is already listening; this fixed
                // 200 ms is all the wait it gets, and a refused connection scores the server 0.
                delay(200)

                // Requests go through the local SOCKS proxy started above
                val builder = OkHttpClient.Builder()
                builder.connectTimeout(4, TimeUnit.SECONDS)
                builder.readTimeout(4, TimeUnit.SECONDS)
                builder.writeTimeout(4, TimeUnit.SECONDS)
                builder.proxy(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", 1080)))

                val url = AppConfig.sharedPreferences.getString("speed_test", "https://203.0.113.52/pinhealth")
                    ?: "https://203.0.113.52/pinhealth"
                val client = builder.build()
                val request = Request.Builder().url(url).get().build()
                val call = client.newCall(request)
                // Suspends until the answer comes, and a timeout cancels the call.
                val response = suspendCancellableCoroutine<Response> { continuation ->
                    continuation.invokeOnCancellation { call.cancel() }
                    call.enqueue(object : Callback {
                        override fun onResponse(call: Call, response: Response) = continuation.resume(response)
                        override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)
                    })
                }
                // The probe is stopped here and again in the catch, so every exit ends this
                // server's probe, a timeout's cancellation included.
                ipSpeedCheck.stopCheck(probeFlow)
                response.use { it.code }
            } catch (e: Exception) {
                ipSpeedCheck.stopCheck(probeFlow)
                // Cancellation is rethrown so the outer timeout stops the loop. Any other failure,
                // such as the IOException from onFailure, becomes code 0.
                if (e is CancellationException) throw e
                0
            }
            // Only a status of exactly 208 accepts a server; any other code moves on to the next
            // one in list order.
            if (code == 208) {
                return@withTimeoutOrNull server
            }
        }
        return@withTimeoutOrNull null
    }
}
