/*
 * Holds one nullable AD config per placement, such as result, connect, home and start.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class Aspiration(
    var result_ad: AD?,
    var connect_ad: AD?,
    var home_ad: AD?,
    var start_ad: AD?,
    var server_ad: AD?,
    var function_ad: AD?,
    var speed_native: AD?
)
