package com.mirarex.vpn.bestnet.freevpn.proxy.ui.location

import app.net.NetRepository
import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel

/** The location screen's view model: it loads the server list through the repository. */
class LocationViewModel : BaseViewModel<NetRepository>()
