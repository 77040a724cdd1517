/*
 * Gives ViewModelLazy the activity's ViewModelStore on demand, which scopes the
 * DisconnectedViewModel to this activity and keeps it across configuration changes.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 包名: com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected
 */
final class ViewModelStoreProvider extends Lambda implements Function0 {
    private final ComponentActivity activity;

    @Override
    public final Object invoke() {
        // Read only on first ViewModel access, after the activity has attached its store.
        ViewModelStore viewModelStore = activity.getViewModelStore();
        // The null check fails here, before ViewModelLazy uses a missing store.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
