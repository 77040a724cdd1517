// Stand-in for Google Mobile Ads (AdMob): the SDK's full-screen ad activity, see MobileAds.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
