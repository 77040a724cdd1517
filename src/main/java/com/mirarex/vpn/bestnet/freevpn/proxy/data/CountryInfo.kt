/*
 * Mutable Server subclass grouping a list of CityInfo entries.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

import com.mirarex.vpn.bestnet.freevpn.proxy.R

data class CountryInfo(
    var jmeno: String,
    var kod: String,
    var select: Boolean = false,
    var arrow: Int = R.mipmap.ic_arrow_right,
    var cities: List<CityInfo>
) : Server()
