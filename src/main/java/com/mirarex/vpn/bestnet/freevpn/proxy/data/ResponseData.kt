/*
 * Wraps a generic payload and a detail string in an envelope with an integer status.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class ResponseData<T>(var info: Info<T>, var status: Int) {

    data class Info<T>(var detail: String, var data: T)
}
