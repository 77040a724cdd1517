/*
 * Holds an optional list of Autism configs for one ad slot.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class AD(
    var autism: List<Autism>?
)
