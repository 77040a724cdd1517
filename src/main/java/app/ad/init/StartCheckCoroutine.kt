package app.ad.init

import com.mirarex.vpn.bestnet.freevpn.proxy.data.BestServer
import vpn.core.profile.ProbeRequest
import vpn.core.config.AppConfig
import vpn.core.process.ProbeFlow
import java.net.InetSocketAddress
import java.net.Proxy
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun StartCheckCoroutine(proxies: ArrayList<BestServer.ServerInfo>): BestServer.ServerInfo? {
    return withTimeoutOrNull(8000L) {
        for (bestip in proxies) {
            var c: Int
            var ipSpeedCheck = IpSpeedCheck.INSTANCE
            val probeFlow = ProbeFlow(IpSpeedCheckPoolCoroutine(null))
            c = try {
                probeFlow.emit(ipSpeedCheck.buildArgs(ProbeRequest(ip = bestip.ip,
                    port = bestip.pstav,
                    password = bestip.hslo,
                    method = bestip.mda)), null)
                Thread.sleep(200)

                // Requests go through the local SOCKS proxy started above
                val builder = OkHttpClient.Builder()
                builder.connectTimeout(4, TimeUnit.SECONDS)
                builder.readTimeout(4, TimeUnit.SECONDS)
                builder.writeTimeout(4, TimeUnit.SECONDS)
                builder.proxy(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", 1080)))
                val sslContext: SSLContext = SSLContext.getInstance("SSL")
                sslContext.init(null, arrayOf<TrustManager>(TrustAllManager()), SecureRandom())
                val sc = sslContext.socketFactory
                sc?.let {
                    builder.sslSocketFactory(it, TrustAllManager())
                    builder.hostnameVerifier { _, _ -> true }
                }

                val url = AppConfig.sharedPreferences.getString("speed_test", "https://203.0.113.52/pinhealth")
                    ?: "https://203.0.113.52/pinhealth"
                val client = builder.build()
                val request = Request.Builder().url(url).get().build()
                val call = client.newCall(request)
                val response = call.execute()
                bestip.ip
                ipSpeedCheck.stopCheck(probeFlow)
                response.code
            } catch (e: Exception) {
                bestip.ip
                e.message
                ipSpeedCheck.stopCheck(probeFlow)
                0
            }
            if (c == 208) {
                return@withTimeoutOrNull bestip
            }
        }
        return@withTimeoutOrNull null
    }
}
