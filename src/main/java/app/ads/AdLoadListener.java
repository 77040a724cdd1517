/*
 * Receives the load and show outcomes of an ad, each tagged with that ad's location string.
 */
package app.ads;

public interface AdLoadListener {
    void onAdFailed(String location);
    void onAdLoaded(String location, BaseAd ad);
    void onAdNotReady(String location);
    void onAdShown(String location);
}
