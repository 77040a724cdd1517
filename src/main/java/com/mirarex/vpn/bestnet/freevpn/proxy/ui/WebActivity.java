/*
 * Shows a titled web page whose title and URL come from the launching intent's "web_title" and
 * "web_url" extras. setupViews fills the title bar, wires the back icon to close the page, turns
 * on JavaScript and loads the URL in the WebView. The ViewModel is a lazily created
 * CommonViewModel.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;

import com.mirarex.vpn.bestnet.freevpn.proxy.R;
import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;

import app.ui.base.BaseWebActivity;
import app.ui.base.CloseWebClickListener;
import app.ui.base.WebViewClientImpl;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * 包名: com.mirarex.vpn.bestnet.freevpn.proxy.ui
 */
public final class WebActivity extends BaseWebActivity {
    public final Lazy viewModel;
    public TextView titleView;

    public WebActivity() {
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(CommonViewModel.class),
                new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
    }

    @Override
    public BaseViewModel getViewModel() {
        return (CommonViewModel) viewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void setupViews() {
        // 获取网页标题和链接
        String title = getIntent().getStringExtra("web_title");
        // A missing URL extra becomes "", so loadUrl always gets a non-null string.
        String url = getIntent().getStringExtra("web_url");
        if (url == null) {
            url = "";
        }
        Intrinsics.checkNotNullExpressionValue(url, "intent.getStringExtra(Constants.Key.WEB_URL) ?: \"\"");

        View view = findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_title)");

        // The title view is kept in a field, so it stays reachable after setup.
        titleView = (TextView) view;
        // The title extra is not defaulted; a missing one is passed on as null, which TextView
        // shows as empty text.
        titleView.setText(title);

        // 点击关闭页面
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new CloseWebClickListener(this));
        WebView wbWeb = findViewById(R.id.wb_web);
        // 加载网页
        WebSettings settings = wbWeb.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "settings");
        // JavaScript is switched on before loadUrl so scripts on the first page run.
        settings.setJavaScriptEnabled(true);

        wbWeb.loadUrl(url);
        // The custom client is attached after the load is requested, on the same WebView.
        wbWeb.setWebViewClient(new WebViewClientImpl());
    }
}
