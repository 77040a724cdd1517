/*
 * Mutable display state: an angle, a time, two visibility ints, two resource ints and two flags.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class HomeUIData(
    var angle: Float,
    var needAnim: Boolean,
    var time: Long,
    var lottieVisibility: Int,
    var statusVisibility: Int,
    var statusRes: Int,
    var connectBtnRes: Int,
    var showConnectedUI: Boolean
)
