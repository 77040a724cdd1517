// Stand-in for Google Mobile Ads (AdMob): a native ad with placeholder content, see MobileAds.
package com.google.android.gms.ads.nativead;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    final AdListener listener;

    public NativeAd(AdListener listener) {
        this.listener = listener;
    }

    /**
     * These assets are fixed placeholders, unlike the SDK's loaded ones; the icon and media
     * content are always null here.
     */
    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Placeholder ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public List<Image> getImages() {
        return Collections.emptyList();
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Uri getUri();
    }
}
