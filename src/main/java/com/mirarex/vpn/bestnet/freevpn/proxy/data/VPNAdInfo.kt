package com.mirarex.vpn.bestnet.freevpn.proxy.data

import h.g.e.t.b

/**
 * aspiration is nullable and needs a null check; show and click are not.
 */
data class VPNAdInfo(
    @b("constituent")
    var show: Int,

    @b("ascendancy")
    var click: Int,

    var aspiration: Aspiration?
)
