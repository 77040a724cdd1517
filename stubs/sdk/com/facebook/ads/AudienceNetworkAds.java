// Stand-in for Meta Audience Network: see Ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }

    /** Runs a load: a placement id containing "fail" fails, one containing "stuck" never answers. */
    static void answer(Ad ad, AdListener listener, Runnable loaded) {
        if (ad.getPlacementId().contains("stuck")) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad.getPlacementId().contains("fail")) {
                listener.onError(ad, new AdError(1001, "No fill"));
            } else {
                loaded.run();
                listener.onAdLoaded(ad);
            }
        });
    }
}
