package app.ui.wifi

import app.ad.init.DeviceUtils
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.wifi.WifiCheckModel
import java.net.InetAddress
import kotlinx.coroutines.delay

class StartCheckJob(private val model: WifiCheckModel) {
    suspend fun invokeSuspend() {
        delay(1000)
        model.networkName.postValue(model.networkType)
        delay(1500)

        // Ping
        val pingData = DeviceUtils.ping("www.google.com")
        model.pingResult.postValue(pingData)
        delay(1500)
        // 检测 Google
        val google = try {
            // A lookup or reachability exception is treated the same as unreachable.
            InetAddress.getByName("www.google.com").isReachable(3000)
        } catch (e: Exception) {
            false
        }
        model.pingState = if (google) "success" else "failed"

        // 检测 Facebook
        val facebook = try {
            InetAddress.getByName("www.facebook.com").isReachable(3000)
        } catch (e: Exception) {
            false
        }
        // Facebook's result goes to statusText, while Google's sets pingState, which is not
        // posted.
        model.statusText.postValue(if (facebook) "success" else "failed")
        delay(500)
    }
}
