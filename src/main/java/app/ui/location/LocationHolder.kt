package app.ui.location

import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.location.LocationActivity

/** Builds the location screen's adapter, whose city rows save the chosen city through the activity. */
class LocationHolder(@JvmField val activity: LocationActivity) : () -> LocationServerAdapter {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = LocationServerAdapter(CityCallback(this) as (CityInfo) -> Unit)
}
