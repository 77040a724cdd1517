package app.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.Autism;

/**
 * Facebook native ad. Calling isReady or destroy before load() has run falls into the throw
 * branch.
 */
public final class FacebookNativeAd extends BaseAd {
    public NativeAd nativeAd;

    public FacebookNativeAd(Autism autism, String location, AdLoadListener loadEventListener) {
        super(autism, location, loadEventListener);
        s.s.b.j.e(autism, "autism");
        s.s.b.j.e(location, "location");
        s.s.b.j.e(loadEventListener, "loadEventListener");
    }

    @Override
    public boolean isReady() {
        // A null field means load() never ran. That ends in the throw rather than returning false.
        NativeAdBase nativeAdBase = this.nativeAd;
        if (nativeAdBase == null) {
            s.s.b.j.k("nativeAd");
            throw null;
        } else if (nativeAdBase.isAdLoaded()) {
            NativeAdBase nativeAdBase2 = this.nativeAd;
            if (nativeAdBase2 != null) {
                return !nativeAdBase2.isAdInvalidated();
            }
            s.s.b.j.k("nativeAd");
            throw null;
        } else {
            return false;
        }
    }

    @Override
    public void load() {
        BestVpnApp companion = BestVpnApp.empty;
        BestVpnApp vpnApp = BestVpnApp.getInstance();
        String id = this.autism.getId();
        // Each load() replaces the field, so destroy() reaches only the newest NativeAd.
        NativeAd nativeAd = new NativeAd(vpnApp, id);
        this.nativeAd = nativeAd;
        final NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                String failedLocation = location;
                if (error != null) {
                    error.getErrorMessage();
                }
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

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };

        if (nativeAd == null) {
            s.s.b.j.k("nativeAd");
            throw null;
        }
        if (nativeAd != null) {
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
        } else {
            s.s.b.j.k("nativeAd");
            throw null;
        }
    }

    @Override
    public void destroy() {
        NativeAdBase nativeAdBase = this.nativeAd;
        if (nativeAdBase != null) {
            nativeAdBase.destroy();
        } else {
            s.s.b.j.k("nativeAd");
            throw null;
        }
    }

    @Override
    public void show(Activity activity) {
        s.s.b.j.e(activity, "activity");
        // Nothing is displayed here. This only counts the show and notifies listeners, and any
        // rendering of nativeAd happens elsewhere.
        recordShow();
    }
}
