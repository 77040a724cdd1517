/*
 * Hilt entry point in the activity component; BasePrivacyActivity casts its component to it to
 * inject PrivacyActivity fields.
 */
package app.ui.base;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.PrivacyActivity;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface PrivacyActivityInjector {
    void injectPrivacyActivity(PrivacyActivity activity);
}
