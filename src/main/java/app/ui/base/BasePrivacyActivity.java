/*
 * Base class that wires PrivacyActivity into Hilt. It builds an ActivityComponentManager on first
 * demand, injects the activity once in onCreate before the parent's onCreate, and hands view model
 * creation to Hilt's activity factory.
 */
package app.ui.base;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.PrivacyActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BasePrivacyActivity<VM extends BaseViewModel<?>> extends BaseActivity<VM>
implements GeneratedComponentManager{
    /**
     * The field is volatile so that a thread passing the unlocked null check sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;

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
            // The flag is set before injecting so that a later onCreate on this instance skips
            // injection. The cast throws ClassCastException unless the concrete subclass is
            // PrivacyActivity.
            injected = true;
            ((PrivacyActivityInjector) generatedComponent()).injectPrivacyActivity((PrivacyActivity) this);
        }
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this);
    }
}
