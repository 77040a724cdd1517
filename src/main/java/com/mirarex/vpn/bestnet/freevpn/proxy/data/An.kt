/*
 * Request metadata whose defaults take the app package name, a fixed "1.2.4" string, construction
 * time in milliseconds and a new Dev.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp

data class An(
    val pkg: String = BestVpnApp.context.packageName,
    val kknn: String = "1.2.4",
    val cts: Long = System.currentTimeMillis(),
    val dev: Dev = Dev()
)
