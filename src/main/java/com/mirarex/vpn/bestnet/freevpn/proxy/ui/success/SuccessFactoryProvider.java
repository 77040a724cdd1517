/*
 * Deferred supplier of the activity's default ViewModel factory, read by ViewModelLazy only when
 * the success model is first requested.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.success;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SuccessFactoryProvider extends Lambda implements Function0 {
  public final ComponentActivity activity;

  @Override public Object invoke() {
    return activity.getDefaultViewModelProviderFactory();
  }

  public SuccessFactoryProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }
}
