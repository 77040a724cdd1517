/*
 * Sends one disconnect report with the same fields as the loop: package name, an id hashed from
 * ANDROID_ID and the advertising id.
 */
package app.heart

import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp
import java.util.UUID

internal suspend fun uploadHeartOnce() {
    try {
        val api = HeartService.apiLazy.value
        if (api != null) {
            api.reportConnection(
                BestVpnApp.context.packageName,
                "1.2.4",
                BestVpnApp.context?.let { context ->
                    val androidId = Settings.Secure.getString(
                        context.contentResolver, Settings.Secure.ANDROID_ID
                    )
                    // The same hash fills both halves, so equal ANDROID_ID values always give
                    // equal UUIDs from call to call.
                    UUID(androidId.hashCode().toLong(), androidId.hashCode().toLong()).toString()
                } ?: "",
                try {
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                            BestVpnApp.context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
                        ) == ConnectionResult.SUCCESS
                    ) {
                        // getAdvertisingIdInfo blocks the thread; HeartService runs this function
                        // on Dispatchers.IO.
                        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(BestVpnApp.context)
                        adInfo.id
                    } else "googleAdId"
                } catch (e: Exception) {
                    e.printStackTrace()
                    "googleAdId"
                },
                "disconnect",
                System.currentTimeMillis()
            )
        }
    } catch (e: Exception) {
        // Any failure, whether in building the API or in the call itself, is printed and dropped,
        // and nothing is retried.
        e.printStackTrace()
    }
}
