/*
 * Carries one flag, one integer and three strings as a single record.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class UpgradeInfo(var nvy: Boolean, var csta: Int, var tul: String, var iace: String, var vze: String)
