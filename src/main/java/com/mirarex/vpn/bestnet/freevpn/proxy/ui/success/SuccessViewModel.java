/*
 * Holds the result screen's ad in a LiveData that starts with no value, so observers run only once
 * an ad is set.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.success;

import androidx.lifecycle.MutableLiveData;

import app.ads.BaseAd;
import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;
import app.net.NetRepository;

/**
 * 连接成功页面的 VM
 */
public final class SuccessViewModel extends BaseViewModel<NetRepository> {
    public final MutableLiveData<BaseAd> adLiveData = new MutableLiveData<>();
}
