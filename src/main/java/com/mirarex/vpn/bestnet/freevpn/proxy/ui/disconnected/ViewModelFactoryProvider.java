/*
 * Supplies the activity's default ViewModelProvider.Factory on demand, for the
 * DisconnectedViewModel's ViewModelLazy in this package.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 包名: com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected
 */
final class ViewModelFactoryProvider extends Lambda implements Function0 {
    private final ComponentActivity activity;

    @Override
    public final Object invoke() {
        // Called when the ViewModel is first needed, not at construction, so the factory comes
        // from the activity at that time.
        return activity.getDefaultViewModelProviderFactory();
    }

    ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
