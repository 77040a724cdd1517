/*
 * Pings every server in parallel. Each launched coroutine stores its own result in that server's
 * ping field.
 */
package app.ad.init

import com.mirarex.vpn.bestnet.freevpn.proxy.data.BestServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PingAllServersJob(
    private val servers: List<BestServer.ServerInfo>
) {
    /**
     * The launches run in the receiver scope, so they are not awaited here.
     */
    fun CoroutineScope.invokeSuspend() {
        servers.forEach { server ->
            launch {
                DeviceUtils.pingAddress(server)
            }
        }
    }
}
