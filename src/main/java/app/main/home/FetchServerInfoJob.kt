/*
 * Suspends on the repository's serverInfo call and returns its result unchanged.
 */
package app.main.home

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainViewModel

/**
 * 获取服务器信息的后台任务
 */
class FetchServerInfoJob(private val viewModel: MainViewModel) {
    suspend operator fun invoke() = viewModel.repository.serverInfo()
}
