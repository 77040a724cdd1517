/*
 * Pings every server, keeps those with a ping under 10000 sorted in ascending order, and picks
 * from the fastest two when a city is chosen or the fastest three otherwise. The pick is added to
 * VpnManager as a probe, written to profile.txt in the cache directory, and pendingAd is set. When
 * there is no candidate, stopping is set instead.
 */
package app.main.home

import android.os.Build
import app.ad.init.PingAllServersJob
import app.ad.init.startCheck
import com.mirarex.vpn.bestnet.freevpn.proxy.R
import com.mirarex.vpn.bestnet.freevpn.proxy.data.BestServer
import vpn.core.VpnManager
import vpn.core.profile.ProbeRequest
import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

/**
 * 执行并筛选出延迟最低可用服务器的后台任务
 */
class PickServerJob(
    private val holder: ServerSelectionHandler,
    private val servers: List<BestServer.ServerInfo>
) {
    suspend operator fun invoke() {
        // Ping all servers
        coroutineScope {
            PingAllServersJob(servers).run { invokeSuspend() }
        }
        
        // Find best server (lowest ping, not timeout)
        // 候选池 = 非超时（ping < 10000）的服务器，按延迟排序：
        //   - 用户选了具体城市：取延迟 top 2
        //   - 智能选服：取延迟 top 3
        val viewModel = holder.viewModel
        val city = holder.city
        // Needs servers to be an ArrayList at runtime, or the cast throws. For example, pings of
        // 120, 10000, 80 and 300 give the candidates 80, 120 and 300.
        val candidates = (servers as ArrayList<BestServer.ServerInfo>)
            .filter { it.ping < 10000 }
            .sortedBy { it.ping }
        // With a city set, those candidates give a pool of 80 and 120. A shorter candidate list
        // just yields a smaller pool.
        val pickPoolSize = if (city != null) 2 else 3
        val pickPool = ArrayList(candidates.take(pickPoolSize))
        val server = if (pickPool.isNotEmpty()) {
            // x86 / arm6 设备：打乱后做 IP 探测竞选；其余设备随机取一台
            val probeAbi = Build.SUPPORTED_ABIS.any {
                it.contains("x86", true) || it.contains("arm6", true)
            }
            if (probeAbi) {
                pickPool.shuffle()
                // Blocks the current thread until startCheck returns its pick.
                runBlocking { startCheck(pickPool) }
            } else {
                pickPool.random()
            }
        } else {
            null
        }
        if (server != null) {
            val ping = server.ping
            val showCity = viewModel.selectedCity.value != null
            // The label is zme_ev and msto joined by a dash when selectedCity is set, and the
            // smart_server string otherwise.
            val city = if (showCity) {
                server.zme_ev + "-" + server.msto
            } else {
                viewModel.context.resources.getString(R.string.smart_server)
            }
            VpnManager.addProbe(ProbeRequest(0L,city,server.ip,server.pstav,server.hslo,server.mda))

            // 将选中的服务器信息写入文件
            val profileInfo = "$city,${server.ip},${server.pstav},${server.hslo},${server.mda}"

            val cacheDir: File = viewModel.context.cacheDir
            val filePath = cacheDir.absolutePath + "/profile.txt"
            // writeText replaces any earlier contents of the file.
            File(filePath).writeText(profileInfo)
            viewModel.pendingAd = true
        } else {
            // No server available
            viewModel.stopping=true
        }
    }
}
