/*
 * Shows the result screen after a VPN disconnect. It displays the last connected server, read from
 * saved preferences and then cleared, and fills a card with a native ad. setupViews renders the
 * server and installs an observer on the ViewModel's adLiveData, and onResume starts a background
 * ad load in the ViewModel's scope. The observer destroys the previous ad, then shows the new one
 * or hides the card once AdManager reports the ad limit, and binds an AdMob or Facebook layout by
 * the ad's platform. The ad held in currentAd is destroyed when it is replaced and when the
 * activity is destroyed.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.google.gson.Gson;
import com.mirarex.vpn.bestnet.freevpn.proxy.R;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.Autism;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo;

import app.ads.AdManager;
import app.ads.AdViewBinder;
import app.ads.BaseAd;
import app.ad.init.AnalyticsHelper;
import app.ad.init.CityFlags;
import vpn.core.config.AppConfig;
import app.ui.disconnected.BaseDisconnectedActivity;
import app.ui.disconnected.CloseDisconnectedClickListener;
import app.ui.disconnected.LoadNativeAdCoroutine;
import app.ui.disconnected.ResultCallback;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;



/**
 * <p>连接状态界面</p>
 */
public final class DisconnectedActivity extends BaseDisconnectedActivity {
    /**
     * 结果广告
     */
    public static boolean isResultShown;
    /**
     * The only ad this screen owns; each replacement destroys the previous one first, so no old ad
     * outlives its successor.
     */
    public BaseAd currentAd;
    /**
     * The container that AdViewBinder fills with the platform-specific ad layout.
     */
    public FrameLayout adPlaceholder;
    /**
     * Uses the providers in this package, so the DisconnectedViewModel is scoped to this
     * activity's store.
     */
    public final Lazy viewModel;

    public DisconnectedActivity() {
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(DisconnectedViewModel.class),
                new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disconnected;
    }

    @Override
    public DisconnectedViewModel getViewModel() {
        return (DisconnectedViewModel) viewModel.getValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static, so it is shared by all instances; when true, resuming starts no new
        // load. setupViews resets it to false.
        if (isResultShown) {
            return;
        }
        DisconnectedViewModel model = getViewModel();
        // Runs on the IO dispatcher in viewModelScope, so the load is cancelled when the ViewModel
        // is cleared. Any ad it publishes reaches the observer through adLiveData.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new LoadNativeAdCoroutine(model).loadNativeAd(continuation));
    }

    @Override
    public void setupViews() {
        View placeholderView = findViewById(R.id.fl_adplaceholder);
        Intrinsics.checkNotNullExpressionValue(placeholderView, "findViewById(R.id.fl_adplaceholder)");
        adPlaceholder = (FrameLayout) placeholderView;
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new CloseDisconnectedClickListener(this));

        // When the limit is already reached at setup, any held ad is destroyed and the card
        // hidden. INVISIBLE keeps the card's layout space.
        if (AdManager.INSTANCE.isAdLimitReached()) {
            BaseAd baseAd = currentAd;
            if (baseAd != null) {
                baseAd.destroy();
            }
            View adCardView = findViewById(R.id.cd_ad_view);
            Intrinsics.checkNotNullExpressionValue(adCardView, "findViewById<CardView>(R.id.cd_ad_view)");
            ((CardView) adCardView).setVisibility(View.INVISIBLE);
        }

        SharedPreferences readPreferences = AppConfig.sharedPreferences;
        // AppConfig must have set sharedPreferences before this screen is set up; otherwise
        // Kotlin's uninitialized-property exception is thrown.
        if (readPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        String string = readPreferences.getString("connect_server", "");
        if (string == null) {
            string = "";
        }
        // "connect_server" holds a CityInfo as JSON; an empty or missing value skips the server
        // row.
        boolean hasSavedServer = string.length() > 0;
        if (hasSavedServer) {
            CityInfo cityInfo = new Gson().fromJson(string, CityInfo.class);
            // The city code selects a flag resource; an unknown code falls back to ic_fast_server.
            Integer cityIcon = CityFlags.cityFlags.get(cityInfo.getKod());
            if (cityIcon == null) {
                cityIcon = R.mipmap.ic_fast_server;
            }
            ((ImageView) findViewById(R.id.iv_country)).setImageResource(cityIcon);
            View serverView = findViewById(R.id.tv_servery);
            Intrinsics.checkNotNullExpressionValue(serverView, "findViewById<TextView>(R.id.tv_servery)");
            ((TextView) serverView).setText(
                    cityInfo.getJmeno() + '-' + cityInfo.getMsto_ev());
        }
        SharedPreferences writePreferences = AppConfig.sharedPreferences;
        if (writePreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // Clears the saved server after reading it, so a later visit shows it only if it was
        // written again. apply() saves in the background.
        writePreferences.edit().putString("connect_server", "").apply();

        AnalyticsHelper.logEvent("best_result_page_show");
        // Reset here so the next onResume starts an ad load.
        isResultShown = false;
        // Bound to this activity's lifecycle, so updates arrive only while it is started, and the
        // observer is removed on destroy.
        getViewModel().adLiveData.observe(this, new Observer() {
            // 新广告加载后替换旧广告并更新广告视图
            @Override
            public void onChanged(Object baseAd) {
                BaseAd ad = (BaseAd) baseAd;
                // A null value is ignored and leaves the current ad in place.
                if (ad == null) {
                    return;
                }

                // The old ad is destroyed before the limit check, so when the limit is reached it
                // is torn down and the card hidden.
                BaseAd oldAd = currentAd;
                if (oldAd != null) {
                    oldAd.destroy();
                }
                if (AdManager.INSTANCE.isAdLimitReached()) {
                    // 直接隐藏广告
                    View cardView = findViewById(R.id.cd_ad_view);
                    Intrinsics.checkNotNullExpressionValue(cardView, "findViewById<CardView>(R.id.cd_ad_view)");
                    ((CardView) cardView).setVisibility(View.INVISIBLE);
                } else {
                    currentAd = ad;
                    // The listener is set before tryShow so the ad's events from showing reach it.
                    ad.setEventListener(new ResultCallback());
                    // 显示广告
                    BaseAd shownAd = currentAd;
                    if (shownAd != null) {
                        shownAd.tryShow(DisconnectedActivity.this);
                    }
                    View cardView = findViewById(R.id.cd_ad_view);
                    Intrinsics.checkNotNullExpressionValue(cardView, "findViewById<CardView>(R.id.cd_ad_view)");
                    ((CardView) cardView).setVisibility(View.VISIBLE);

                    BaseAd loadedAd = currentAd;
                    Autism autism = loadedAd != null ? loadedAd.autism : null;
                    String platform = autism != null ? autism.getPlatform() : null;
                    if (platform != null) {
                        // The string hash codes of "fb" (3260) and "admob" (92668925) prefilter
                        // the match before equals confirms it. Any other platform leaves the card
                        // visible with nothing bound.
                        int hashCode = platform.hashCode();
                        if (hashCode != 3260) {
                            if (hashCode == 92668925 && platform.equals("admob")) {
                                AdViewBinder.bindNativeAd(currentAd, adPlaceholder,
                                        R.layout.ad_state_admob);
                                return;
                            }
                            return;
                        }
                        if (platform.equals("fb")) {
                            AdViewBinder.bindFacebookAd(currentAd, adPlaceholder, R.layout.ad_state_fb);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Destroying the held ad here frees it with the screen.
        super.onDestroy();
        BaseAd baseAd = this.currentAd;
        if (baseAd != null) {
            baseAd.destroy();
        }
    }
}
