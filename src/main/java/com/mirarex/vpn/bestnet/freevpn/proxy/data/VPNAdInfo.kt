/*
 * Gson fills show and click from the JSON keys "constituent" and "ascendancy", and aspiration may
 * be null.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

import com.google.gson.annotations.SerializedName

data class VPNAdInfo(
    @SerializedName("constituent")
    var show: Int,

    @SerializedName("ascendancy")
    var click: Int,

    var aspiration: Aspiration?
)
