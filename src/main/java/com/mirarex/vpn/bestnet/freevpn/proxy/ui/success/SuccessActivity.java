/*
 * Result screen: it shows the saved server's flag and name, logs a page-show event and displays a
 * native ad that arrives through the view model's adLiveData. Each resume, unless the static
 * skipLoad flag is set, launches a load job in the view model's scope on the IO dispatcher. When
 * an ad arrives, the observer destroys any previous ad, then either hides the ad card (ad limit
 * reached) or shows the new ad and binds it into the placeholder by platform. The ad still held
 * here is destroyed with the activity.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.success;

import app.ui.success.SuccessCloseClickListener;
import app.ui.success.SuccessBaseActivity;
import app.ui.success.SuccessAdListener;
import app.ui.success.LoadNativeAdJob;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.google.gson.Gson;
import com.mirarex.vpn.bestnet.freevpn.proxy.R;
import app.ads.AdManager;
import app.ads.AdViewBinder;
import app.ads.BaseAd;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo;
import app.ad.init.AnalyticsHelper;
import vpn.core.config.AppConfig;
import app.ad.init.CityFlags;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;



/**
 * 成功的页面
 */
public final class SuccessActivity extends SuccessBaseActivity {

  public FrameLayout adPlaceholder;
  public static boolean skipLoad = false;
  public final Lazy viewModel;
  public BaseAd ad;

  public SuccessActivity() {
    final ComponentActivity activity = this;
    viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SuccessViewModel.class), new SuccessStoreProvider(activity),
        new SuccessFactoryProvider(activity));
  }

  @Override public int getLayoutId() {
    return R.layout.activity_success;
  }

  @Override public void setupViews() {
    View findViewById = findViewById(R.id.fl_adplaceholder);
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.fl_adplaceholder)");
    adPlaceholder = (FrameLayout) findViewById;

    ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new SuccessCloseClickListener(this));
    // With the ad limit reached, the card is taken out of the layout with GONE; the observer below
    // uses INVISIBLE instead, which keeps the card's space.
    if (AdManager.INSTANCE
        .isAdLimitReached()) {
      // 隐藏广告
      if (ad != null) {
        ad.destroy();
      }
      View adCard = findViewById(R.id.cd_ad_view);
      Intrinsics.checkNotNullExpressionValue(adCard, "findViewById<CardView>(R.id.cd_ad_view)");
      ((CardView) adCard).setVisibility(View.GONE);
    }

    String str = "connect_server";
    Intrinsics.checkNotNullParameter(str, "key");
    String string = "";
    Intrinsics.checkNotNullParameter(string, "default");
    // A missing key yields the empty default and a null result becomes the empty string, so both
    // skip the server section.
    string = AppConfig.getString(str, string);
    if (string == null) {
      string = "";
    }
    if (string.length() > 0) {
      // Malformed JSON makes Gson throw here, and nothing catches it.
      Object cityInfo = new Gson().fromJson(string, CityInfo.class);
      ImageView cIV = (ImageView) findViewById(R.id.iv_country);
      Integer integer = CityFlags.cityFlags
          .get(((CityInfo) cityInfo).getKod());
      // A code with no entry in the flag map falls back to the generic fast-server icon.
      if (integer == null) integer = R.mipmap.ic_fast_server;
      Intrinsics.checkNotNullExpressionValue(integer, "Constants.CityIcons.CITY…: R.mipmap.ic_fast_server");
      cIV.setImageResource(integer);
      View serverView = findViewById(R.id.tv_servery);
      Intrinsics.checkNotNullExpressionValue(serverView, "findViewById<TextView>(R.id.tv_servery)");
      TextView serverText = (TextView) serverView;
      // The two fields are joined with a hyphen, so values A and B show as A-B.
      String serverName = ((CityInfo) cityInfo).getJmeno() + "-" + ((CityInfo) cityInfo).getMsto_ev();
      serverText.setText(serverName);
    }
    AnalyticsHelper.logEvent("best_result_page_show");

    // Clearing the static flag lets the next onResume start an ad load; because it is static,
    // other screens can set it to suppress that load.
    skipLoad = false;

    getViewModel().adLiveData.observe(this, new Observer<BaseAd>() {
      @Override public void onChanged(BaseAd ad) {
        BaseAd baseAd = ad;
        // A null value is ignored, leaving the current ad and card as they are.
        if ((baseAd != null)) {
          // Any previously shown ad is destroyed first, whichever branch follows.
          if (SuccessActivity.this.ad != null) {
            SuccessActivity.this.ad.destroy();
          }
          if (AdManager.INSTANCE
              .isAdLimitReached()) {
            View cardView = findViewById(R.id.cd_ad_view);
            Intrinsics.checkNotNullExpressionValue(cardView, "findViewById<CardView>(R.id.cd_ad_view)");
            ((CardView) cardView).setVisibility(View.INVISIBLE);
          } else {
            SuccessActivity.this.ad = baseAd;
            baseAd.setEventListener(new SuccessAdListener());
            if (SuccessActivity.this.ad != null) {
              SuccessActivity.this.ad.tryShow(SuccessActivity.this);
            }
            View cardView = findViewById(R.id.cd_ad_view);
            Intrinsics.checkNotNullExpressionValue(cardView, "findViewById<CardView>(R.id.cd_ad_view)");
            ((CardView) cardView).setVisibility(View.VISIBLE);
            BaseAd currentAd = SuccessActivity.this.ad;
            // The platform comes from the ad's autism field; a null ad or field gives null and the
            // switch is skipped.
            String platform = (currentAd == null || currentAd.autism == null) ? null
                : currentAd.autism.getPlatform();
            if (platform != null) {
              // Only the two platform strings below get a layout; any other value leaves the ad
              // with only the tryShow call and nothing bound into the placeholder.
              switch (platform) {
                case "admob": {
                  AdViewBinder.bindNativeAd(SuccessActivity.this.ad, ((FrameLayout) adPlaceholder), R.layout.ad_state_admob);
                  break;
                }
                case "fb": {
                  AdViewBinder.bindFacebookAd(SuccessActivity.this.ad, ((FrameLayout) adPlaceholder), R.layout.ad_state_fb);
                  break;
                }
              }
            }
          }
        }
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    // This runs on every resume while skipLoad is false, so returning to this screen starts a new
    // load. The job belongs to the view model scope and stops when the model is cleared.
    if (!skipLoad) {
      SuccessViewModel model = getViewModel();
      BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new LoadNativeAdJob(model).invokeSuspend(continuation));
    }
  }

  @Override public SuccessViewModel getViewModel() {
    return ((SuccessViewModel) viewModel.getValue());
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Releases the last ad the observer stored.
    if (ad != null) {
      ad.destroy();
    }
  }
}
