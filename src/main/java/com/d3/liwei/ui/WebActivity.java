/*
 * Shows a web page: reads the url and title extras from the launching Intent, puts the title in
 * the top bar, configures the WebView and then loads the URL. All settings are applied before
 * loadUrl, so the first request already follows them.
 */
package com.d3.liwei.ui;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;

public class WebActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.webview)
    WebView mWebView;

    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web2;
    }

    @Override
    protected void initView() {

        StatusBarUtil.setLightMode(this);

        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        mTopBar.setTitle(title);

        // Renders the WebView through a hardware layer.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings mWebSettings = mWebView.getSettings();
        //自适应屏幕
        mWebSettings.setUseWideViewPort(true);
        // Together with the wide viewport, pages open zoomed out to fit the screen width.
        mWebSettings.setLoadWithOverviewMode(true);
        //不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setDomStorageEnabled(true);
        // These three calls turn off file access and cross-origin reads from file URLs.
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        //关闭webview中缓存
        mWebSettings.setAppCacheEnabled(false);
        //支持js
        mWebSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //不允许https和http混用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The call only exists from API 21.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Runs last so cache, script and mixed-content rules already hold for this load.
        mWebView.loadUrl(url);

    }


}
