/*
 * Supplies an activity's default ViewModelProvider.Factory as a no-argument Kotlin function, so
 * ViewModelLazy can ask for it when the ViewModel is first created.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 包名: com.mirarex.vpn.bestnet.freevpn.proxy.ui
 */
final class ViewModelFactoryProvider extends Lambda implements Function0 {
    private final ComponentActivity activity;

    @Override
    public final Object invoke() {
        // Read at each call rather than stored, so the factory comes from the activity as it is at
        // that moment.
        return activity.getDefaultViewModelProviderFactory();
    }

    ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
