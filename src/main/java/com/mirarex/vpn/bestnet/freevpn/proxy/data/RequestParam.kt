/*
 * Groups three mutable string fields into one data object compared by value.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

data class RequestParam(var zme_kod: String, var blk: String, var vze: String)
