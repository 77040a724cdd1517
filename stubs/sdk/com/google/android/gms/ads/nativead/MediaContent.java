// Stand-in for Google Mobile Ads (AdMob): see MobileAds.
package com.google.android.gms.ads.nativead;

public interface MediaContent {
}
