/*
 * Holds two separate lists of ServerInfo entries, uit and nup.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class ServerList(var uit: List<ServerInfo>, var nup: List<ServerInfo>)
