/*
 * WebView page for an H5 url given by extra. initViews sets the title and enables JavaScript, and
 * loadData loads the url. bridgeOwnPagesOnly attaches or removes the JS bridge before the first
 * load and before each navigation the WebView asks about. It decides by whether the target shares
 * ServerConfig.baseUrl's scheme and authority. Title changes from the page come back through
 * onTitle.
 */
package cn.jaldetor.freshmarket.extension.h5.view;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.extension.R;
import cn.jaldetor.freshmarket.extension.h5.bridge.AppH5Host;
import cn.jaldetor.freshmarket.extension.h5.bridge.H5JsInterface;
import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * H5 页面 (extras h5_url, h5_title): WebView 加载 url, 页面经 JS 接口 "android" 取用户信息、地址, 复制文字, 改标题.
 * JS 接口只给本站 (ServerConfig.baseUrl 的 scheme 与 host) 的页面.
 */
@Route(path = "/extension/h5")
public class H5Activity extends BaseMVPActivity<IPresenter> implements TitleCallback {

    public static final String JS_INTERFACE_NAME = "android";

    private WebView webView;
    private AppH5Host host;

    @Override
    protected int getLayoutId() {
        return R.layout.extension_activity_h5;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        webView = findViewById(R.id.wv_h5);
    }

    @Override
    protected void initListeners() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        titleBar.setTitle(getIntent().getStringExtra("h5_title"));
        // One host serves every bridge object created later, with this activity passed as both of
        // its arguments.
        host = new AppH5Host(this, this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                bridgeOwnPagesOnly(url);
                // Returning false lets the WebView load the url itself; the call above only
                // decides the bridge.
                return false;
            }
        });
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
        String url = getIntent().getStringExtra("h5_url");
        bridgeOwnPagesOnly(url);
        webView.loadUrl(url);
    }

    /**
     * 接口的增减在下一次加载页面时生效, 所以在加载和跳转之前按目标 url 定.
     */
    @SuppressLint("AddJavascriptInterface")
    private void bridgeOwnPagesOnly(String url) {
        Uri page = Uri.parse(url);
        Uri own = Uri.parse(ServerConfig.baseUrl);
        if (StringUtils.isEqual(own.getScheme(), page.getScheme()) && StringUtils.isEqual(own.getEncodedAuthority(), page.getEncodedAuthority())) {
            // A new H5JsInterface wrapping the shared host is attached each time an own page is
            // loaded.
            webView.addJavascriptInterface(new H5JsInterface(host), JS_INTERFACE_NAME);
        } else {
            webView.removeJavascriptInterface(JS_INTERFACE_NAME);
        }
    }

    /**
     * JS 接口在 WebView 的线程上调用, 标题在主线程改.
     */
    @Override
    public void onTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The host's stored title is updated along with the title bar.
                host.setPageTitleValue(title);
                titleBar.setTitle(title);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // After destroy the WebView must not be used again.
        webView.destroy();
        super.onDestroy();
    }
}
