/*
 * Mutable data class holding one string, test, which alone decides equality.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class ConfigSettings(
    var test: String,
)
