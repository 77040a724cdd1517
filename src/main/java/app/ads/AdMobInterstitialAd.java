/*
 * Wraps a Google Mobile Ads interstitial in the BaseAd lifecycle. load() requests an ad for the id
 * held by autism on the application context, and the callback stores the result and reports it
 * through completeLoad() or failLoad(). isReady() is true once an ad has been stored. show()
 * attaches full-screen callbacks and then shows the ad. A successful show becomes recordShow(), a
 * failed show becomes onAdNotReady on the load listener, and a dismissal becomes onAdDismissed.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.Autism;

public final class AdMobInterstitialAd extends BaseAd {
    /**
     * Set by the load callback. Nothing in this class resets it, so after one success isReady()
     * stays true.
     */
    public InterstitialAd interstitialAd;

    public AdMobInterstitialAd(Autism autism, String location, AdLoadListener loadEventListener) {
        super(autism, location, loadEventListener);
        Intrinsics.checkNotNullParameter(autism, "autism");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(loadEventListener, "loadEventListener");
    }

    @Override
    public boolean isReady() {
        return this.interstitialAd != null;
    }

    @Override
    public void load() {
        
        // Captured so the anonymous callback can call completeLoad() and failLoad() on this
        // instance.
        final BaseAd baseAd = this;


        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd result) {
                InterstitialAd ad = result;
                Intrinsics.checkNotNullParameter(ad, "ad");
                // Stored before completeLoad(), so a listener that calls isReady() or show() from
                // onAdLoaded already sees the ad.
                interstitialAd = ad;
                baseAd.completeLoad();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                // The error details are not read, and every load failure becomes the same
                // failLoad() report.
                baseAd.failLoad();
            }
        };


        BestVpnApp applicationContext = BestVpnApp.Companion.getContext();
        String id = this.autism.getId();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        AdRequest request = requestBuilder.build();


        // The request is asynchronous, so load() returns before the callback above receives the
        // result.
        InterstitialAd.load(applicationContext, id, request, callback);
    }

    @Override
    public void show(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        InterstitialAd ad = this.interstitialAd;
        // With no loaded ad, both this step and the show below are skipped and show() returns
        // without telling any listener. tryShow() checks isReady() first to report that case.
        if (ad != null) {
            // The callback is attached before show(activity) runs, so events raised by showing reach
            // it.
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError error) {
                    Intrinsics.checkNotNullParameter(error, "p0");
                    // A failed show is reported to the load listener as not ready for this
                    // location, and the event listener is not told.
                    loadListener.onAdNotReady(location);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // recordShow() already fires onAdImpression on the event listener, so the
                    // empty SDK impression callback above adds nothing.
                    recordShow();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Copied to a local so the null check and the call use the same listener.
                    AdEventListener adEventListener = eventListener;
                    if (adEventListener != null) {
                        adEventListener.onAdDismissed();
                    }
                }
            });
        }
        InterstitialAd adToShow = this.interstitialAd;
        if (adToShow != null) {
            adToShow.show(activity);
        }
    }
}
