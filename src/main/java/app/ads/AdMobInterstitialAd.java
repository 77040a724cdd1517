package app.ads;

import android.app.Activity;

import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.Autism;

/**
 * AdMob interstitial. The field stays null until the load callback delivers an ad.
 */
public final class AdMobInterstitialAd extends BaseAd {
    public h.g.b.c.a.x.a interstitialAd;

    public AdMobInterstitialAd(Autism autism, String location, AdLoadListener loadEventListener) {
        super(autism, location, loadEventListener);
        s.s.b.j.e(autism, "autism");
        s.s.b.j.e(location, "location");
        s.s.b.j.e(loadEventListener, "loadEventListener");
    }

    @Override
    public boolean isReady() {
        // True only once the load callback has stored an ad.
        return this.interstitialAd != null;
    }

    @Override
    public void load() {
        
        final BaseAd baseAd = this;


        h.g.b.c.a.x.b callback = new h.g.b.c.a.x.b() {
            @Override
            public void b(Object result) {
                h.g.b.c.a.x.a ad = (h.g.b.c.a.x.a) result;
                s.s.b.j.e(ad, "ad");
                // The ad is stored before completeLoad, so listeners it calls already see isReady
                // as true.
                interstitialAd = ad;
                baseAd.completeLoad();
            }

            @Override
            public void a(h.g.b.c.a.l error) {
                s.s.b.j.e(error, "error");
                final String failedLocation = baseAd.location;
                // On failure the field is left unchanged, so isReady keeps its earlier value.
                baseAd.failLoad();
            }
        };


        BestVpnApp companion = BestVpnApp.empty;
        BestVpnApp applicationContext = BestVpnApp.getInstance();
        String id = this.autism.getId();

        h.g.b.c.a.e.a requestBuilder = new h.g.b.c.a.e.a();

        h.g.b.c.a.e request = new h.g.b.c.a.e(requestBuilder);


        // The request uses the application instance, not an Activity.
        h.g.b.c.a.x.a.a(applicationContext, id, request, callback);
    }

    @Override
    public void show(Activity activity) {
        s.s.b.j.e(activity, "activity");
        h.g.b.c.a.x.a ad = this.interstitialAd;
        if (ad != null) {
            // The callback is attached before d(activity) runs, so events raised by showing reach
            // it.
            ad.b(new h.g.b.c.a.k() {
                @Override
                public void c() {
                }

                @Override
                public void b(h.g.b.c.a.a error) {
                    s.s.b.j.e(error, "p0");
                    // This reports not-ready to loadListener only. eventListener is not told.
                    loadListener.onAdNotReady(location);
                }

                @Override
                public void d() {
                    // The show count is stored from this callback, not from show() itself.
                    recordShow();
                }

                @Override
                public void a() {
                    // Dismissal goes only to eventListener, if one is set.
                    AdEventListener adEventListener = eventListener;
                    if (adEventListener != null) {
                        adEventListener.onAdDismissed();
                    }
                }
            });
        }
        h.g.b.c.a.x.a adToShow = this.interstitialAd;
        if (adToShow != null) {
            adToShow.d(activity);
        }
    }
}
