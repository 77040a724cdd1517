package app.heart

import okhttp3.Interceptor
import okhttp3.Response

/** The heartbeat client's interceptor: the heartbeat needs no header beyond OkHttp's own. */
object HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
