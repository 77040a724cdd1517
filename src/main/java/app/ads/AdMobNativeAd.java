package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.Autism;

/**
 * AdMob native ad. The field stays null until the loader delivers an ad; AdViewBinder shows it.
 */
public final class AdMobNativeAd extends BaseAd {
    public NativeAd nativeAd;

    public AdMobNativeAd(Autism autism, String location, AdLoadListener loadEventListener) {
        super(autism, location, loadEventListener);
    }

    @Override
    public boolean isReady() {
        return this.nativeAd != null;
    }

    @Override
    public void load() {
        AdLoader loader = new AdLoader.Builder(BestVpnApp.Companion.getContext(), this.autism.getId())
                .forNativeAd(ad -> {
                    // The ad is stored before completeLoad, so listeners already see isReady as true.
                    nativeAd = ad;
                    completeLoad();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        failLoad();
                    }

                    @Override
                    public void onAdClicked() {
                        recordClick();
                    }
                })
                .build();
        loader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void show(Activity activity) {
        // Nothing is displayed here. This only counts the show and notifies listeners; AdViewBinder
        // renders nativeAd.
        recordShow();
    }
}
