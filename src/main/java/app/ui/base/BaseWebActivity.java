/*
 * Hilt plumbing for WebActivity. generatedComponent lazily creates one ActivityComponentManager
 * guarded by componentLock, onCreate uses its component to inject WebActivity a single time ahead
 * of the parent's setup, and view models come from Hilt's default activity factory.
 */
package app.ui.base;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.WebActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseWebActivity<VM extends BaseViewModel<?>> extends BaseActivity<VM>
        implements GeneratedComponentManager{
    public volatile ActivityComponentManager componentManager;

    /**
     * This is the lock for the second null check, so only one manager is ever stored per instance.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inject dependencies only once, before the base onCreate runs
        if (!injected) {
            // The flag flips first so that injection is never repeated. The cast fails with
            // ClassCastException unless the running subclass is WebActivity.
            injected = true;
            ((WebActivityInjector) generatedComponent()).injectWebActivity((WebActivity) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this);
    }
}
