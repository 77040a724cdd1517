/*
 * Builds a Hilt ActivityComponentManager on first use and injects the MainActivity subclass once,
 * before BaseActivity.onCreate runs. Supplies Hilt's default ViewModel factory to the activity.
 * The manager is created with double-checked locking on componentLock, and the volatile field
 * makes the finished manager visible to other threads.
 */
package app.main.home;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;

import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity;

import base.BaseActivity;

public abstract class InjectableActivity<VM extends BaseViewModel<?>> extends BaseActivity<VM> implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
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
        // The injected flag stops a second onCreate on the same instance from injecting again; the
        // cast throws ClassCastException for any subclass other than MainActivity.
        if (!injected) {
            injected = true;
            MainActivityInjector inj = (MainActivityInjector) generatedComponent();
            inj.inject((MainActivity) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this);
    }
}
