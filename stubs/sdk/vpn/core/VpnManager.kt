// Stand-in for the VPN core's entry point (the core is not served; see README "Stand-ins"): it keeps
// the application, the chosen profile and the storage the core's files live in, and drives the
// service stand-in's state machine.
package vpn.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.UserManager
import vpn.core.config.AppConfig
import vpn.core.profile.ProbeRequest
import vpn.core.service.VpnService
import kotlin.reflect.KClass

object VpnManager {
    lateinit var app: Application
    lateinit var configureClass: KClass<out Activity>
    val deviceStorage: Application get() = app
    val userManager by lazy { app.getSystemService(Context.USER_SERVICE) as UserManager }

    fun init(app: Application, configureClass: KClass<out Activity>) {
        this.app = app
        this.configureClass = configureClass
    }

    /** Re-reads what depends on the device configuration: nothing is cached here, so nothing to do. */
    fun refresh() {
    }

    /** Stores the profile the service connects with next, as the "VPN_Profile" preference. */
    fun addProbe(profile: ProbeRequest) {
        AppConfig.putString("VPN_Profile", profile.toJson().toString())
    }

    fun stopVpn() {
        VpnService.stop()
    }

    /** Stops a running connection so that the next start uses the newly chosen profile. */
    fun reset() {
        if (VpnService.state.canStop) VpnService.stop()
    }
}
