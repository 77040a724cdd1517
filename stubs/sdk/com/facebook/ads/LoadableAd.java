// Stand-in for Meta Audience Network: what its interstitial and native ads share (placement, load,
// destroy); see Ad.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class LoadableAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    private boolean loaded;
    private boolean destroyed;

    LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    /** Runs a load: a placement id containing "fail" fails, one containing "stuck" never answers. */
    void load(L listener) {
        this.listener = listener;
        if (placementId.contains("stuck")) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId.contains("fail")) {
                listener.onError(this, new AdError(1001, "No fill"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
