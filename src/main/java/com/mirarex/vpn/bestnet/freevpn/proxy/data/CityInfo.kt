/*
 * Mutable Server subclass with string and int fields, an ip list and an index.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class CityInfo(
    var jmeno: String,
    var kod: String,
    var msto_id: Int,
    var msto_ev: String,
    var ip: List<String>,
    var index: Int,
) : Server()
