/*
 * Holds the screen's current native ad in LiveData, so the ad survives configuration changes and
 * reaches the activity's observer.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected;

import androidx.lifecycle.MutableLiveData;

import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;

import app.ads.BaseAd;
import app.net.NetRepository;

/**
 * 包名: com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected
 */
public final class DisconnectedViewModel extends BaseViewModel<NetRepository> {
    /**
     * Starts empty; values set here are delivered to observers only while they are active.
     */
    public final MutableLiveData<BaseAd> adLiveData = new MutableLiveData<>();
}
