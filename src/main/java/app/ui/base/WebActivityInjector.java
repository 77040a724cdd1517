/*
 * Activity-scoped Hilt entry point through which BaseWebActivity injects the fields of a
 * WebActivity.
 */
package app.ui.base;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.WebActivity;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface WebActivityInjector {
    void injectWebActivity(WebActivity activity);
}
