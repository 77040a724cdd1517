/*
 * Holds one ping result as an integer speed and a text lost value.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class PingData(var speed: Int, var lost: String)
