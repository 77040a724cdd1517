// Stand-in for Meta Audience Network: a native ad with placeholder content; a tap on the
// registered view counts as the ad's click. See Ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public abstract class NativeAdBase extends LoadableAd<NativeAdListener> {
    private View registeredView;

    public NativeAdBase(Context context, String placementId) {
        super(placementId);
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig config) {
        load(config.listener);
    }

    /**
     * These are fixed placeholder texts, unlike the SDK, which returns the loaded ad's own assets.
     */
    public String getAdvertiserName() {
        return "Ad";
    }

    public String getAdBodyText() {
        return "Placeholder ad";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    void register(View view) {
        registeredView = view;
        view.setOnClickListener(v -> listener.onAdClicked(this));
        // The impression is reported as soon as the view is registered, whereas the SDK logs it
        // when the ad is seen on screen.
        listener.onLoggingImpression(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        unregisterView();
    }

    public static final class NativeLoadAdConfig {
        NativeAdListener listener;

        public NativeLoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
