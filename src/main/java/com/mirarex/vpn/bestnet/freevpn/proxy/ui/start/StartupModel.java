/*
 * Splash view model holding the animator, the wait job, progress starting at 0 and an optional ad,
 * which it destroys in its onDestroy callback. The run time is fixed when the model is
 * constructed: 1000 ms if the ad limit is already reached, otherwise 10000 ms. openMainAndFinish
 * closes the splash and, unless the main screen is already active, opens the next screen.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.start;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.PrivacyActivity;
import vpn.core.config.AppConfig;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp;
import app.ads.AdManager;
import app.ads.BaseAd;
import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;
import app.net.NetRepository;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity;
import app.ad.init.AnalyticsHelper;

import kotlinx.coroutines.Job;

/**
 * 启动页面的VM.
 */
public final class StartupModel extends BaseViewModel<NetRepository> {

  public Job job;

  public BaseAd ad;

  public final MutableLiveData<Integer> progress = new MutableLiveData(0);

  public final long duration = AdManager.INSTANCE
      .isAdLimitReached() ? 1000 : 10 * 1000;
  public ValueAnimator animator;

  @Override public void onDestroy(LifecycleOwner owner) {
    if (ad != null) {
      ad.destroy();
    }
  }

  public final void openMainAndFinish() {
    // If the main screen is already active, the first splash found is finished and the scan stops.
    // Otherwise each splash found starts the next screen and is finished, and the scan goes on.
    for (final Activity activity : BestVpnApp.createdActivities) {
      if (activity instanceof StartupActivity) {
        if (MainActivity.isActive) {
          AnalyticsHelper.logEvent("best_hot_load_show");
          activity.finish();
          break;
        } else {
          // 启动首页
          activity.startActivity(new Intent(activity, AppConfig.sharedPreferences.getBoolean("first_startup", true) ? PrivacyActivity.class : MainActivity.class));
          activity.finish();
        }
      }
    }
  }
}
