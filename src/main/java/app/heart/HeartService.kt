package app.heart

import com.google.gson.Gson
import app.net.VpnApi
import app.ad.init.TrustAllManager
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object HeartService {

    internal val apiLazy = lazy {

        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.client(run {
            val builder = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor)

            val sslSocketFactory = try {
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(
                    null,
                    arrayOf<TrustManager>(TrustAllManager()),
                    SecureRandom()
                )
                sslContext.socketFactory
            } catch (e: Exception) {
                e.printStackTrace()
                throw RuntimeException()
            }

            builder.sslSocketFactory(sslSocketFactory, TrustAllManager())
            builder.hostnameVerifier { _, _ -> true }
            builder.build()
        })
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create())
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
        retrofitBuilder.baseUrl("https://heartbeat.example")
        val retrofit = retrofitBuilder.build()

        retrofit.create(VpnApi::class.java)
    }

    private var job: Job? = null

    fun uploadHeart(close: Boolean) {
        job?.cancel()
        job = if (!close) {
            GlobalScope.launch(Dispatchers.IO) {
                uploadHeartOnce()
            }
        } else {
            GlobalScope.launch(Dispatchers.IO) {
                uploadHeartLoop(close)
            }
        }
    }
}
