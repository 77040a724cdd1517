/*
 * Fetches the IP configuration through requestNet. On success it keeps the result on the view
 * model, saves it as JSON under ip_configure_info and sets the really_ip user property.
 */
package app.main.home

import app.ad.init.AnalyticsHelper
import com.google.gson.Gson
import com.mirarex.vpn.bestnet.freevpn.proxy.data.IpConfigure
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainViewModel
import base.NoOpStringHandler
import vpn.core.config.AppConfig

/**
 * 获取IP配置的后台任务
 */
class FetchIpConfigJob(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        viewModel.requestNet(
            { viewModel.repository.fetchIpConfigure() },
            { it: IpConfigure ->
                viewModel.ipConfigure = it
                val json = Gson().toJson(it)
                AppConfig.sharedPreferences.edit().putString("ip_configure_info", json)
                    .apply()
                // Needs country to hold at least two entries, because index 1 is the value
                // reported.
                AnalyticsHelper.analytics.setUserProperty("really_ip", it.country[1])
            },
            NoOpStringHandler
        )
    }
}
