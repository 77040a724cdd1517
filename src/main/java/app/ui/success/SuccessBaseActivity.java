/*
 * Base activity for the success screen that supplies its Hilt wiring. It builds an
 * ActivityComponentManager on first demand, and on the first onCreate it injects the
 * SuccessActivity through the SuccessInjector entry point. Injection comes before super.onCreate,
 * so injected fields are already set when BaseActivity.onCreate runs. Default ViewModel creation
 * goes through Hilt's activity factory.
 */
package app.ui.success;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.success.SuccessActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;

import base.BaseActivity;
import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;


public abstract class SuccessBaseActivity<VM extends BaseViewModel<?>> extends BaseActivity<VM> implements GeneratedComponentManager {
    /**
     * Volatile so the double-checked locking in generatedComponent() never exposes a half-built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards against a second injection if onCreate runs again on the same instance.
     */
    public boolean injected = false;

    // Creates the component manager lazily, with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected once, before the activity is created.
        if (!injected) {
            // The flag is set before inject is called, so an inject that throws is not retried on
            // a later onCreate.
            injected = true;
            ((SuccessInjector) generatedComponent()).inject((SuccessActivity) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels obtained without an explicit factory come from Hilt's activity factory, so
        // their injected constructors are satisfied.
        return DefaultViewModelFactories.getActivityFactory(this);
    }
}
