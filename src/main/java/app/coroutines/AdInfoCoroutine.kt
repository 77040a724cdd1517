/*
 * Fetches ad settings for the device's default locale country and acts on the returned status
 * code.
 */
package app.coroutines

import android.content.Intent
import app.ads.AdManager
import vpn.core.config.AppConfig
import com.google.gson.Gson
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp
import com.mirarex.vpn.bestnet.freevpn.proxy.data.ResponseData
import com.mirarex.vpn.bestnet.freevpn.proxy.data.VPNAdInfo
import java.util.Locale

suspend fun BestVpnApp.adInfoCoroutine() {
    val country = Locale.getDefault().country
    val body: ResponseData<VPNAdInfo>? = netRepository.getApi().fetchAdInfo(country)
    if (body != null) {
        // Status 100 stores the data as JSON under ad_infos before AdManager reloads. apply
        // updates the in-memory preferences at once, so loadAdInfo reads the new value.
        if (body.status == 100) {
            val json = Gson().toJson(body.info.data)
            AppConfig.sharedPreferences.edit().putString("ad_infos", json).apply()
            // 更新Ad信息,加载广告
            AdManager.INSTANCE.loadAdInfo()
        } else if (body.status == 80) {
            //地区限制
            sendBroadcast(Intent("com.mirarex.vpn.bestnet.freevpn.proxy.LocationLimit"))
        }
    }
}
