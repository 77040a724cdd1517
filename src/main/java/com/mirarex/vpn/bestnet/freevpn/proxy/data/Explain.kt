/*
 * Groups three integer counts and six boolean flags, all mutable so an instance can be updated in
 * place.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class Explain(
    var redundant: Int,
    var forgotten: Int,
    var corruption: Int,
    var custody: Boolean,
    var facepalm: Boolean,
    var serendipity: Boolean,
    var successor: Boolean,
    var fake: Boolean,
    var spot: Boolean,
)
