/*
 * Pairs one CountryInfo with a list of CityInfo entries.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class ServerInfo(var msto: List<CityInfo>, var ktr: CountryInfo)
