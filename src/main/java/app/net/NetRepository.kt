/*
 * Wraps the API client's calls for IP configuration, notice text, server lists, best-server lookup
 * and upgrade info. Most calls first need a country code taken from an IpConfigure, which
 * waitIpConfigure reads from the "ip_configure_info" preference or, when none is stored, fetches
 * and caches there. The first such call can therefore make an extra request before its own. Each
 * method then passes the code to its matching getApi() endpoint.
 */
package app.net

import android.content.Context
import android.util.Base64
import app.ad.init.AlphabetTranslator
import base.ApiClientHolder
import com.google.gson.Gson
import com.mirarex.vpn.bestnet.freevpn.proxy.data.BestServer
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo
import com.mirarex.vpn.bestnet.freevpn.proxy.data.IpConfigure
import com.mirarex.vpn.bestnet.freevpn.proxy.data.RequestParam
import com.mirarex.vpn.bestnet.freevpn.proxy.data.ResponseData
import com.mirarex.vpn.bestnet.freevpn.proxy.data.ServerList
import com.mirarex.vpn.bestnet.freevpn.proxy.data.UpgradeInfo
import vpn.core.config.AppConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class NetRepository(
    private val context: Context
): ApiClientHolder() {

    suspend fun fetchIpConfigure(): ResponseData<IpConfigure> {
        // Body: Base64 of the JSON, remapped alphabet, reversed, then Base64 again
        return getApi().submitIpConfigure(
            Gson().toJson(
                RequestParam(
                    zme_kod = "",
                    blk = context.packageName,
                    vze = "1.2.4"
                )
            ).run {
                // NO_WRAP keeps line breaks out of the text handed to the translator and to the
                // outer encoding.
                String(Base64.encode(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)).run {
                    AlphabetTranslator.INSTANCE.translate(AlphabetTranslator.alphabet.toCharArray(),
                        AlphabetTranslator.remapAlphabet.toCharArray(), this) }
            }.reversed().run {
                // The outer Base64 text of the reversed string is the whole request body.
                String(Base64.encode(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
            }.toRequestBody("application/json; charset=utf-8".toMediaType())
        )
    }

    suspend fun getSettings() : String{
        // An empty stored value makes Gson return null, which sends waitIpConfigure to the
        // network. country[1] needs at least two entries in the country list.
        var countryCode = Gson().fromJson(
            AppConfig.sharedPreferences.getString(
                "ip_configure_info","")?:"",
            IpConfigure::class.java).run {
            waitIpConfigure(this).country[1]
        }
        return getApi().fetchNotice(countryCode)

    }

    suspend fun loadServerList(): ResponseData<ServerList> {
        val countryCode = Gson().fromJson(
            AppConfig.sharedPreferences.getString(
                "ip_configure_info","")?:"",
            IpConfigure::class.java).run {
            waitIpConfigure(this).country[1]
        }
        return getApi().fetchServerList(countryCode)
    }

    suspend fun serverInfo(): ResponseData<BestServer> {
        val countryCode = Gson().fromJson(
            AppConfig.sharedPreferences.getString(
                "ip_configure_info","")?:"",
            IpConfigure::class.java).run {
            waitIpConfigure(this).country[1]
        }
        val selectServer = AppConfig.sharedPreferences.getString("select_server", "") ?: ""
        // An empty "select_server" means no city has been chosen, so the lookup goes by country
        // only. Otherwise the stored CityInfo JSON supplies msto_id.
        return if (selectServer.isEmpty()) {
            getApi().fetchBestServerByCountry(countryCode, "ZA")
        } else {
            val cityInfo = Gson().fromJson<CityInfo>(selectServer, CityInfo::class.java)
            getApi().fetchBestServer(countryCode, cityInfo.msto_id.toString(), "ZA")
        }
    }

    suspend fun waitIpConfigure(config: IpConfigure?): IpConfigure {
        if (config != null) {
            return config
        }
        // Only info.data is kept. It is saved as JSON under the key the other methods read, so
        // later calls skip the fetch. apply() writes without waiting.
        return fetchIpConfigure().run {
            this.info.data
        }.also {
            AppConfig.sharedPreferences.edit().putString("ip_configure_info", Gson().toJson(it)).apply()
        }
    }

    suspend fun getUpgradeInfo(config: IpConfigure?): ResponseData<UpgradeInfo> {
        // The caller supplies the config here; passing null triggers the fetch.
        var countryCode = waitIpConfigure(config).country[1]
        return getApi().fetchUpgradeInfo(countryCode)
    }

}
