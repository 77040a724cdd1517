// Stand-in for Meta Audience Network: the SDK's full-screen ad activity, see Ad.
package com.facebook.ads;

import android.app.Activity;

public final class AudienceNetworkActivity extends Activity {
}
