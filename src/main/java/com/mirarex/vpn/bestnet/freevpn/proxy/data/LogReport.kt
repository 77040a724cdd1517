/*
 * Pairs an An with an OpenEv, each built from its own defaults when omitted.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class LogReport(

    val an: An = An(),
    val ev: OpenEv = OpenEv()
)
