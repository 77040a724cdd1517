/*
 * Wraps a Facebook ads SDK interstitial in the BaseAd lifecycle. load() creates a new ad object
 * for the autism id on the application context and attaches one listener. That listener maps load
 * success and error to completeLoad() and failLoad(), clicks to recordClick(), display to
 * recordShow() and dismissal to onAdDismissed. isReady() asks the SDK whether the ad is loaded and
 * not invalidated. isReady(), show() and destroy() each throw UninitializedPropertyAccessException
 * until load() has assigned the ad, so load() must run first.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.Autism;

public final class FacebookInterstitialAd extends BaseAd {
    /**
     * Replaced with a new object on every load().
     */
    public InterstitialAd interstitialAd;

    public FacebookInterstitialAd(Autism autism, String location, AdLoadListener loadEventListener) {
        super(autism, location, loadEventListener);
        Intrinsics.checkNotNullParameter(autism, "autism");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(loadEventListener, "loadEventListener");
    }

    @Override
    public boolean isReady() {
        InterstitialAd interstitialAd = this.interstitialAd;
        // Before any load() there is no ad, and this throws instead of returning false.
        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        } else if (interstitialAd.isAdLoaded()) {
            InterstitialAd interstitialAd2 = this.interstitialAd;
            if (interstitialAd2 != null) {
                return !interstitialAd2.isAdInvalidated();
            }
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        } else {
            return false;
        }
    }

    @Override
    public void load() {
        BestVpnApp vpnApp = BestVpnApp.Companion.getContext();
        String id = this.autism.getId();
        // Assigned to the field before loading starts, so isReady(), show() and destroy() work on
        // this object even while the load is in flight.
        InterstitialAd interstitialAd = new InterstitialAd(vpnApp, id);
        this.interstitialAd = interstitialAd;
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Every error callback is reported as a failed load, and the error is not
                // inspected.
                FacebookInterstitialAd.this.failLoad();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FacebookInterstitialAd.this.completeLoad();
            }

            @Override
            public void onAdClicked(Ad ad) {
                FacebookInterstitialAd.this.recordClick();
            }

            // Impression logging is left empty. recordShow() in onInterstitialDisplayed fires
            // onAdImpression on the event listener instead.
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                FacebookInterstitialAd.this.recordShow();
            }

            // Dismissal goes only to the event listener, and the load listener is not told.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdEventListener listener = FacebookInterstitialAd.this.eventListener;
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        };

        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        }
        if (interstitialAd != null) {
            // The listener travels in the load config, and the SDK calls it asynchronously once
            // loading ends.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        }
    }

    @Override
    public void destroy() {
        // Releases the SDK ad. Calling destroy() before any load() throws instead of doing
        // nothing.
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        }
    }

    @Override
    public void show(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // There is no readiness check here, because tryShow() performs it before calling show().
        // The activity is not passed to the SDK call.
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        }
    }
}
