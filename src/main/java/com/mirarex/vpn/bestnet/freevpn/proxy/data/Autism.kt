/*
 * Ad unit config for Gson, where each SerializedName maps a JSON key to a differently named
 * property, so properties can be renamed without touching the wire format while the key strings
 * must match the JSON.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data

import com.google.gson.annotations.SerializedName

data class Autism(
    @SerializedName("nostalgia")
    var platform: String,//广告平台
    @SerializedName("mediator")
    var weight: Int,//权重
    @SerializedName("penalty")
    var format: String,//广告格式
    @SerializedName("bazinga")
    var id: String,//广告id
    @SerializedName("retaliate")
    var cacheTime: Int,//缓存时长
    @SerializedName("serenity")
    var size: Int,//缓存数量
    @SerializedName("illegal")
    var timeOut: Int,//超时时长
    @SerializedName("explain")
    var nativeControl: Explain?//native自定义
)
