/*
 * Holds screen state for a network check: LiveData fields for the view to observe, a rotating
 * angle for a spinner, and the current transport type. A ConnectivityManager callback keeps that
 * type current. The callback is registered in onStart and unregistered in onStop, so networkType
 * only tracks changes between those two lifecycle events. onStart must run before onStop, because
 * cm is only assigned there.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.wifi

import android.animation.ValueAnimator
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.net.NetRepository
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp
import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel
import com.mirarex.vpn.bestnet.freevpn.proxy.data.PingData

class WifiCheckModel : BaseViewModel<NetRepository>() {

    val networkName = MutableLiveData<String>()
    private lateinit var cm: ConnectivityManager
    val animValue = MutableLiveData<Float>()

    val pingResult = MutableLiveData<PingData>()

    val statusText = MutableLiveData<String>()

    var pingState = "failed"

    var networkType = "Not available"

    /**
     * The angle goes from 360 down to 0 every 600 ms at constant speed and repeats without end.
     * Each value goes to animValue through setValue, so the animator must be started on the main
     * thread.
     */
    val animator = ValueAnimator.ofFloat(360f, 0f).apply {
        duration = 600
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            animValue.value = it.animatedValue as Float
        }
    }


    /**
     * Callbacks arrive on a ConnectivityManager thread. networkType is a plain var rather than
     * LiveData, so nothing is notified when it changes.
     */
    private val callback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {

            override fun onCapabilitiesChanged(
                network: Network, networkCapabilities: NetworkCapabilities
            ) {
                // Wifi is checked before cellular, so a network with both transports reports Wifi.
                // Any other transport, such as ethernet alone, reports Not available.
                networkType = if (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    )
                ) {
                    "Wifi"
                } else if (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    )

                ) {
                    "Mobile"
                } else {
                    "Not available"
                }

            }

            override fun onLost(network: Network) {
                // This resets whichever network was lost, even if another matching network is
                // still up.
                networkType = "Not available"

            }
        }


    override fun onStart(owner: LifecycleOwner) {
        cm = BestVpnApp.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
    }

    override fun onStop(owner: LifecycleOwner) {
        cm.unregisterNetworkCallback(callback)
    }
}
