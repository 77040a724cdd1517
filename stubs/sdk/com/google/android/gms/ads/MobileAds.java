// Stand-in for Google Mobile Ads (AdMob): ad services are not rebuilt; see README "Stand-ins".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MAIN.post(() -> listener.onInitializationComplete(null));
    }

    /** Runs a load: an ad unit id containing "fail" fails, one containing "stuck" never answers. */
    public static void answer(String adUnitId, Runnable loaded, Runnable failed) {
        if (adUnitId.contains("stuck")) {
            return;
        }
        MAIN.post(adUnitId.contains("fail") ? failed : loaded);
    }
}
