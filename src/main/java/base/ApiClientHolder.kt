/*
 * Builds one Retrofit VpnApi client, lazily on the first getApi call, and returns that same
 * instance after.
 */
package base

import app.net.VpnApi
import com.google.gson.Gson
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp
import com.mirarex.vpn.bestnet.freevpn.proxy.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** Holds the Retrofit client of the backend, whose base URL is the api_base_url setting. */
open class ApiClientHolder {

    private val client: VpnApi by lazy {
        // Scalars is added before Gson, and Retrofit asks the factories in order, so plain String
        // bodies skip Gson and other types go to it.
        Retrofit.Builder()
            .baseUrl(BestVpnApp.context.getString(R.string.api_base_url))
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(VpnApi::class.java)
    }

    fun getApi(): VpnApi = client
}
