/*
 * Builds a heartbeat VpnApi on first use and launches uploads on the IO dispatcher, cancelling the
 * job the previous call started.
 */
package app.heart

import com.google.gson.Gson
import app.net.VpnApi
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
            builder.build()
        })
        // Retrofit uses the first factory that accepts a type, so scalars handle plain strings and
        // Gson the rest.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create())
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
        retrofitBuilder.baseUrl("https://heartbeat.example")
        val retrofit = retrofitBuilder.build()

        retrofit.create(VpnApi::class.java)
    }

    private var job: Job? = null

    /**
     * When close is false it sends one disconnect report; when it is true it starts the repeating
     * loop, which runs until a later call cancels it.
     */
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
