// Stand-in for Meta Audience Network: see NativeAdBase.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * The media and icon views are ignored, unlike the SDK, which fills them with the ad's assets.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView) {
        register(view);
    }
}
