/*
 * Shows a station title and loads a web page chosen from intent extras into a WebView. The WebView
 * keeps every link inside itself and asks the user before a page gets the device location.
 * initData sets the title, then checks four URL extras in turn and passes each non-empty one to
 * initWeb, which configures the WebView and starts loading. The two inner clients handle link
 * navigation and geolocation prompts.
 */
package com.syretra.inception.module.trainnavigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;

/**
 * @des 周边，中转，停车场，旅行信息界面
 */
public class NeighbourActivity extends Activity {



    @Bind(R.id.wv_show)
    protected WebView mWvShow;//webView
    @Bind(R.id.ll_back)
    protected LinearLayout mLlBack;//返回
    @Bind(R.id.tv_top)
    protected TextView mTvTop;//标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neighbour);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mLlBack.setOnClickListener(v -> finish());
        String stationName = getIntent().getStringExtra("stationName");

        // The title falls back to the fixed station name when no stationName extra is given.
        mTvTop.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(stationName)) {
            mTvTop.setText(stationName);
        } else {
            mTvTop.setText("北京西");
        }
        // When several URL extras are present, each later one starts a new load in the same
        // WebView, so the last one present in this order is the page left loading.
        String neighbourUrl = getIntent().getStringExtra("neighbourUrl");
        if (!TextUtils.isEmpty(neighbourUrl)) {
            initWeb(neighbourUrl);
        }
        //调用中转界面并传入url
        String transferUrl = getIntent().getStringExtra("transferUrl");
        if (!TextUtils.isEmpty(transferUrl)) {
            initWeb(transferUrl);
        }
        //调用停车场界面并传入url
        String parkingUrl = getIntent().getStringExtra("parkingUrl");
        if (!TextUtils.isEmpty(parkingUrl)) {
            initWeb(parkingUrl);
        }
        //调用旅行信息界面并传入url
        String journeyInformationUrl = getIntent().getStringExtra("journeyInformationUrl");
        if (!TextUtils.isEmpty(journeyInformationUrl)) {
            // The journey information page is shown with an empty title.
            mTvTop.setText("");
            initWeb(journeyInformationUrl);
        }

    }

    /**
     * The settings and clients are applied again on each call to the same WebView, so repeated
     * calls change only the URL being loaded.
     */
    private void initWeb(String loadUrl) {
        //获得webView设置
        WebSettings webSettings = mWvShow.getSettings();
        // 打开JS选项
        webSettings.setJavaScriptEnabled(true);
        // 设置页面的布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pages get JavaScript and DOM storage and may open windows from script, but they have no
        // file access; images load automatically.
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);

        //链接在当前webView中打开
        mWvShow.setWebViewClient(new ServiceWebViewClient());
        //允许网页获取定位
        mWvShow.setWebChromeClient(new MyWebChromeClient());
        // 加载网页地址
        mWvShow.loadUrl(loadUrl);
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // The dialog can't be dismissed without pressing a button, so the callback is always
            // answered. OK grants the origin, Cancel denies it, and a retain value of false means
            // the answer is not remembered for later requests.
            new AlertDialog.Builder(NeighbourActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * webviewClient和 复写方法
     */
    private class ServiceWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // 这一步一定要做，要不然内容会跳转到系统浏览器中展示。
            // 调用loadUrl在自己的webView中加载新的url内容。
            view.loadUrl(url);
            // Returning true after loading the URL here keeps every navigation in this WebView
            // instead of handing it to another app.
            return true;
        }

    }
}
