/*
 * Mutable data holder pairing an untyped azace value with a list of ServerInfo records.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class BestServer(
    var azace: Any,
    var sru: List<ServerInfo>,
) {
    data class ServerInfo(
        var rmu: String,
        var ip: String,
        var pstav: Int,
        var ip_tel: String,
        var hslo: String,
        var mda: String,
        var msto: String,
        var zme_ev: String,
        var ping: Float = 10000f
    )
}
