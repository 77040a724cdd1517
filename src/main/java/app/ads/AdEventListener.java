/*
 * Callbacks that BaseAd and its subclasses fire for clicks, impressions, dismissals and refused
 * shows.
 */
package app.ads;

public interface AdEventListener {

    void onAdClicked();

    void onAdDismissed();

    void onAdImpression();

    void onAdNotReady();
}
