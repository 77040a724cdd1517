package com.mirarex.vpn.bestnet.freevpn.proxy.ui;

import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;

import app.net.NetRepository;

/**
 * 包名: com.mirarex.vpn.bestnet.freevpn.proxy.ui
 */
public final class CommonViewModel extends BaseViewModel<NetRepository> {
}
