/*
 * Deferred supplier of the activity's ViewModelStore for ViewModelLazy. It is called only when the
 * model is first requested, after the activity is attached, and a null store fails at once with a
 * NullPointerException that names viewModelStore.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.success;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SuccessStoreProvider extends Lambda implements Function0 {
  public final ComponentActivity activity;

  @Override public Object invoke() {
    ViewModelStore viewModelStore = activity.getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
    return viewModelStore;
  }

  public SuccessStoreProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }
}
