/*
 * Supplies an activity's ViewModelStore as a no-argument Kotlin function for ViewModelLazy. The
 * store it returns scopes the created ViewModel to that activity.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 包名: com.mirarex.vpn.bestnet.freevpn.proxy.ui
 */
final class ViewModelStoreProvider extends Lambda implements Function0 {
    private final ComponentActivity activity;

    @Override
    public final Object invoke() {
        // Read lazily, on the first use of the ViewModel, when the activity is already attached.
        ViewModelStore viewModelStore = activity.getViewModelStore();
        // The store is checked for null so a missing store fails here, not inside ViewModelLazy.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
