/*
 * Wraps a Facebook ads SDK native ad in the BaseAd lifecycle. load() creates a new native ad for
 * the autism id on the application context and maps load success, error and clicks to
 * completeLoad(), failLoad() and recordClick(). The ad object reaches the load listener through
 * onAdLoaded. show() draws nothing here and only calls recordShow(). isReady() and destroy() throw
 * UninitializedPropertyAccessException until load() has assigned the ad.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.Autism;

public final class FacebookNativeAd extends BaseAd {
    /**
     * Assigned at the start of each load(). Until then, isReady() and destroy() throw.
     */
    public NativeAd nativeAd;

    public FacebookNativeAd(Autism autism, String location, AdLoadListener loadEventListener) {
        super(autism, location, loadEventListener);
        Intrinsics.checkNotNullParameter(autism, "autism");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(loadEventListener, "loadEventListener");
    }

    @Override
    public boolean isReady() {
        NativeAdBase nativeAdBase = this.nativeAd;
        if (nativeAdBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nativeAd");
            throw null;
        } else if (nativeAdBase.isAdLoaded()) {
            NativeAdBase nativeAdBase2 = this.nativeAd;
            if (nativeAdBase2 != null) {
                return !nativeAdBase2.isAdInvalidated();
            }
            Intrinsics.throwUninitializedPropertyAccessException("nativeAd");
            throw null;
        } else {
            return false;
        }
    }

    @Override
    public void load() {
        BestVpnApp vpnApp = BestVpnApp.Companion.getContext();
        String id = this.autism.getId();
        // Stored in the field before the load begins, so readiness checks during loading return
        // false instead of throwing.
        NativeAd nativeAd = new NativeAd(vpnApp, id);
        this.nativeAd = nativeAd;
        final NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Any error becomes a failed load, and the error value is not read.
                FacebookNativeAd.this.failLoad();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FacebookNativeAd.this.completeLoad();
            }

            @Override
            public void onAdClicked(Ad ad) {
                FacebookNativeAd.this.recordClick();
            }

            // Impression logging and media download events are ignored. Impressions are counted
            // only when show() calls recordShow().
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };

        if (nativeAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nativeAd");
            throw null;
        }
        if (nativeAd != null) {
            // The listener is attached through the load config, and results arrive asynchronously.
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nativeAd");
            throw null;
        }
    }

    @Override
    public void destroy() {
        // Frees the SDK ad, but throws if load() was never called.
        NativeAdBase nativeAdBase = this.nativeAd;
        if (nativeAdBase != null) {
            nativeAdBase.destroy();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nativeAd");
            throw null;
        }
    }

    @Override
    public void show(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Fires onAdShown and onAdImpression and bumps the show counter without any readiness
        // check, and the activity argument is unused.
        recordShow();
    }
}
