/*
 * Supplies the Hilt singleton component for the app and injects the application when it is
 * created. The component is built from a supplier that hands this application to
 * ApplicationContextModule, and activity-level injection reaches it through generatedComponent.
 * The nested module adds a factory to the activities' default view model factory set.
 */
package app.coroutines;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp;
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp_GeneratedInjector;
import com.mirarex.vpn.bestnet.freevpn.proxy.DaggerBestVpnApp_HiltComponents_SingletonC;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultActivityViewModelFactory;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.multibindings.IntoSet;

/**
 * Hilt's generated application base, written out: it builds the application component, whose
 * activity component the activities' bases inject through, and injects the application once.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * ApplicationComponentManager runs this supplier on the first generatedComponent call and
     * keeps that component for later calls.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> DaggerBestVpnApp_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(BaseApplication.this))
                    .build());

    @Override
    public Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((BestVpnApp_GeneratedInjector) generatedComponent()).injectBestVpnApp((BestVpnApp) this);
        // Injection comes before Application.onCreate, so injected fields are already set by then.
        // The cast holds only when the running application is a BestVpnApp.
        super.onCreate();
    }

    /** The activities' default view model factory: the view models have no-argument constructors. */
    @Module
    @InstallIn(ActivityComponent.class)
    public static final class ViewModelFactoryModule {
        @Provides
        @IntoSet
        @DefaultActivityViewModelFactory
        static ViewModelProvider.Factory viewModelFactory() {
            return new ViewModelProvider.NewInstanceFactory();
        }
    }
}
