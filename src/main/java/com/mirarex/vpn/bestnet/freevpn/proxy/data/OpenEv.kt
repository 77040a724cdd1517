/*
 * Holds one immutable string field, fm, whose fixed default is what LogReport's default ev
 * carries.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class OpenEv(
    val fm: String = "901",
)
