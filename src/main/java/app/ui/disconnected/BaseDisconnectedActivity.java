/*
 * Gives DisconnectedActivity its Hilt injection. The first call to generatedComponent builds an
 * ActivityComponentManager under componentLock, and onCreate injects the activity once through
 * DisconnectedActivityInjector before calling the parent. getDefaultViewModelProviderFactory
 * returns Hilt's factory so that injected view models can be created.
 */
package app.ui.disconnected;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected.DisconnectedActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseDisconnectedActivity<VM extends BaseViewModel<?>> extends BaseActivity<VM>
        implements GeneratedComponentManager{
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Stays true after the first onCreate, so later calls on this instance go straight to the
     * parent.
     */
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
            injected = true;
            ((DisconnectedActivityInjector) generatedComponent()).injectDisconnectedActivity((DisconnectedActivity) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this);
    }
}
