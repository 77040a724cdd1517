/*
 * Builds a device description from platform values, each default computed anew whenever an
 * instance is made without that argument. dfd turns the secure Android ID into a UUID string, and
 * dfrd holds the advertising ID when Play Services reports success, otherwise a fixed placeholder.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

import android.os.Build
import android.provider.Settings
import androidx.annotation.Keep
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp
import java.util.Locale
import java.util.UUID

@Keep
data class Dev(
    val os: String = "android",
    val osvva: String = Build.VERSION.RELEASE,
    val dfd: String = BestVpnApp.context.let { context ->
        val androidId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        /**
         * Both halves use the same 32-bit string hash widened to Long, so the same Android ID
         * always gives the same UUID.
         */
        UUID(
            androidId.hashCode().toLong(), androidId.hashCode().toLong()
        ).toString()
    } ?: "",
    val dfrd: String = try {
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(BestVpnApp.context) == ConnectionResult.SUCCESS
        ) {
            AdvertisingIdClient.getAdvertisingIdInfo(BestVpnApp.context).id
        } else {
            "googleAdId"
        }
    } catch (e: Exception) {
        // Any exception from the availability check or the ID lookup falls back to the same
        // placeholder as the unavailable case.
        e.printStackTrace()
        "googleAdId"
    },
    val lat: Int = 0,
    val model: String = Build.MODEL,
    val locale: String = Locale.getDefault().country,
    val build: String = "Build/${Build.VERSION.RELEASE}",
)
