/*
 * Polls every 10 ms until the home lifecycle is RESUMED and no startup screen is showing. It then
 * calls updateHomeData(false) and either turns on the loading state or publishes the pending next
 * activity as the target.
 */
package app.main.home

import androidx.lifecycle.Lifecycle
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainViewModel
import vpn.core.VpnManager
import kotlinx.coroutines.delay

/**
 * 判断是否显示目标页面的后台任务
 */
class ActivityShowJudgeJob(private val vm: MainViewModel) {
    suspend operator fun invoke() {
        //等主页处于 RESUMED 状态后再继续
        while (vm.lifecycleOwner?.currentState != Lifecycle.State.RESUMED || BestVpnApp.startupShowing) {
            delay(10)
        }

        if (vm.skipAutoConnect) {
            vm.skipAutoConnect = false
            VpnManager.reset()
        }
        vm.updateHomeData(false)
        // The stopping flag is cleared the first time it is seen here, and while it is set it
        // takes precedence over nextActivity.
        if (vm.stopping) {
            vm.stopping = false
            vm.loadingState.value = true
        } else vm.nextActivity?.apply { vm.targetActivity.value = this }
    }
}
