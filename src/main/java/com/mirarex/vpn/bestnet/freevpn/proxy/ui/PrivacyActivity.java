/*
 * Shows the privacy-consent screen from the activity_privacy layout, backed by a lazily created
 * CommonViewModel. setupViews wires an agree button and two underlined links, privacy and terms,
 * to their click listeners.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;

import com.mirarex.vpn.bestnet.freevpn.proxy.R;
import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;

import app.ui.base.BasePrivacyActivity;
import app.ui.base.NoOpClickListener;
import unnamed.PrivacyClickListener;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * 包名: com.mirarex.vpn.bestnet.freevpn.proxy.ui
 */
public final class PrivacyActivity extends BasePrivacyActivity {

    public static final int DEFAULT_FLAG;

    /**
     * Resolved on the first getValue(). The store and factory providers below read the activity's
     * own ViewModelStore, so the same CommonViewModel survives configuration changes.
     */
    public final Lazy viewModel;

    static {
        DEFAULT_FLAG = 0;
    }

    public PrivacyActivity() {
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(CommonViewModel.class),
                new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
    }

    @Override
    public BaseViewModel getViewModel() {
        // The first call creates the ViewModel, so calling it before the activity can supply its
        // ViewModelStore would fail.
        return (CommonViewModel) viewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void setupViews() {
        // 同意隐私政策
        findViewById(R.id.tv_agree).setOnClickListener(
                new PrivacyClickListener(1, this)
        );
        // （隐私政策）
        TextView tvPrivacy = findViewById(R.id.tv_privacy);
        TextPaint paint = tvPrivacy.getPaint();
        // The paint comes from a platform getter, so Kotlin checks it for null before its flags
        // are changed.
        Intrinsics.checkNotNullExpressionValue(paint, "paint");
        // 添加下划线
        paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The same listener class as the agree button, told apart by its first argument, 0 here
        // and 1 there.
        tvPrivacy.setOnClickListener(new PrivacyClickListener(0, this));

        // （使用条款）
        TextView tvTerms = findViewById(R.id.tv_terms);
        TextPaint tvTermspaint = tvTerms.getPaint();
        Intrinsics.checkNotNullExpressionValue(tvTermspaint, "paint");
        // 添加下划线
        tvTermspaint.setFlags(tvTermspaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The terms link uses a shared listener instance, not a PrivacyClickListener, so its click
        // is handled apart from the other two.
        tvTerms.setOnClickListener(NoOpClickListener.INSTANCE);
    }
}
