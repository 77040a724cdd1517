/*
 * Splash screen: on setup it starts a linear 0-to-800 animator stored on the view model and asks
 * the ad manager to start loading four named ad slots. It then launches the model's
 * StartupWaitCoroutine.waitAd step in the background and copies each value of the model's progress
 * LiveData into the progress bar. The animator, job and progress live in the view model, so they
 * outlive a configuration change while the activity and its views are rebuilt. Last, it sets
 * static flags on several other screens.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.start;

import app.ui.startup.StartupWaitCoroutine;
import app.ui.startup.StartupProgressListener;
import app.ui.startup.StartupBaseActivity;
import app.ui.startup.StartupAnimatorListener;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.mirarex.vpn.bestnet.freevpn.proxy.R;
import app.ads.AdManager;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected.DisconnectedActivity;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.speed.SpeedActivity;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.success.SuccessActivity;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;



/**
 * 启动页
 */
public final class StartupActivity extends StartupBaseActivity {

  public final Lazy viewModel;
  public ProgressBar progressBar;

  public StartupActivity() {
    final ComponentActivity activity = this;
    // ViewModelLazy creates the model on the first getValue and keeps it in this activity's
    // ViewModelStore. Store and factory are passed as deferred functions because the store cannot
    // be read until the activity is attached, so it must not be fetched in this constructor.
    viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StartupModel.class), new StartupStoreProvider(activity),
        new StartupFactoryProvider(activity));
  }

  @Override public int getLayoutId() {
    return R.layout.activity_startup;
  }

  @Override public void setupViews() {
    View findViewById = findViewById(R.id.pb_progress);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.pb_progress)");
    progressBar = (ProgressBar) findViewById;
    StartupModel model = getViewModel();
    // With the model's 10000 ms duration the value moves linearly, so at 5000 ms it is 400. Once
    // the ad limit is reached the duration is 1000 ms and the same range passes in one second.
    model.animator = ValueAnimator.ofInt(0, 800);
    if (model.animator != null) {
      model.animator.addUpdateListener(new StartupProgressListener(model));
    }
    if (model.animator != null) {
      model.animator.setDuration(model.duration);
    }
    if (model.animator != null) {
      model.animator.setInterpolator(new LinearInterpolator());
    }
    if (model.animator != null) {
      model.animator.addListener(new StartupAnimatorListener(model));
    }
    if (model.animator != null) {
      model.animator.start();
    }
    // 预加载各个广告位
    AdManager adManager = AdManager.INSTANCE;
    adManager.startLoadAd("Start");
    adManager.startLoadAd("Connect");
    adManager.startLoadAd("Home");
    adManager.startLoadAd("Result");
    // Cancelling a job left from an earlier setup of the same model, such as before a recreate,
    // keeps one wait coroutine per model. The new one runs on the IO dispatcher and is cancelled
    // when the model is cleared.
    if (model.job != null) {
      model.job.cancel(null);
    }
    model.job = BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new StartupWaitCoroutine(model).waitAd(continuation));
    getViewModel().progress.observe(this, new Observer<Integer>() {
      @Override public void onChanged(Integer integer) {
        ((ProgressBar) progressBar).setProgress(((int) integer));
      }
    });
    // These fields are static, so the values hold for every later instance of those screens until
    // something changes them again.
    MainActivity.refreshHomeAd = true;
    SpeedActivity.refreshSpeedAd = true;
    DisconnectedActivity.isResultShown = false;
    SuccessActivity.skipLoad = false;
  }

  @Override public StartupModel getViewModel() {
    return ((StartupModel) viewModel.getValue());
  }
}
