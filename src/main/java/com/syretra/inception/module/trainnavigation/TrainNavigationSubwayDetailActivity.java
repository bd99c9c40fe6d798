/*
 * Loads the URL from the mFullImgUrl extra into a WebView with JavaScript and DOM storage on.
 * Navigation stays inside that WebView, a custom back URL closes the activity, and geolocation
 * prompts are answered per request, granting access only to the page's own origin.
 */
package com.syretra.inception.module.trainnavigation;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.syretra.inception.R;
import com.syretra.inception.module.BaseActivity;

public class TrainNavigationSubwayDetailActivity extends BaseActivity {

    @Bind(R.id.wv_train_navigation_detail)
    protected WebView wvTrainNavigationDetail;

    private String subwayUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_navigation_detaill;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * The URL is stored before initWeb so isPageOrigin can later compare geolocation requests
     * against it.
     */
    @Override
    protected void initData() {
        super.initData();
        subwayUrl = getIntent().getStringExtra("mFullImgUrl");
        initWeb(subwayUrl);
    }

    private void initWeb(String loadUrl) {
        WebSettings webSettings = wvTrainNavigationDetail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕大小
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        wvTrainNavigationDetail.setWebViewClient(new ServiceWebViewClient());
        wvTrainNavigationDetail.setWebChromeClient(new MyWebChromeClient());
        wvTrainNavigationDetail.loadUrl(loadUrl);
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Passing false as the last argument means the answer is not remembered, so each later
            // request is decided again.
            callback.invoke(origin, isPageOrigin(origin), false);
        }
    }

    /**
     * Scheme and host match case-insensitively and the port exactly; Uri.getPort gives -1 when no
     * port is written, so a page and an origin that both omit it match, while one that spells out
     * the default port does not. An empty origin or page URL gives false.
     */
    private boolean isPageOrigin(String origin) {
        if (TextUtils.isEmpty(origin) || TextUtils.isEmpty(subwayUrl)) {
            return false;
        }
        Uri page = Uri.parse(subwayUrl);
        Uri requester = Uri.parse(origin);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requester.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(requester.getHost())
                && page.getPort() == requester.getPort();
    }

    private class ServiceWebViewClient extends WebViewClient {
        /**
         * Returning true for every URL stops the WebView from loading on its own; any URL other
         * than the back signal is loaded explicitly into the same view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // the page signals "close" through this custom scheme
            if ("syretra://back".equals(url))
                finish();
            else
                webView.loadUrl(url);
            return true;
        }
    }
}
