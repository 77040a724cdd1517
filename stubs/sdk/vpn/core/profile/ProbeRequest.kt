// Stand-in for the VPN core's profile (see README "Stand-ins"): one server to connect through.
package vpn.core.profile

import org.json.JSONObject

data class ProbeRequest(
    var id: Long = 0L,
    var name: String = "",
    var ip: String = "",
    var port: Int = 0,
    var password: String = "",
    var method: String = "",
    var route: String = "all"
) {
    /** The local proxy's config for this profile. */
    fun toJson(): JSONObject = JSONObject()
        .put("server", ip)
        .put("server_port", port)
        .put("password", password)
        .put("method", method)
}
