/*
 * Shows a trip-service page in a web view under a native title bar. A user who opens it from a
 * notice with no stored uid is sent to the main screen. Otherwise it loads the url extra with the
 * stored jwt appended and wires the back and close buttons. The nested client keeps same-host
 * links inside the view and opens other links externally. After each page it copies the page title
 * into the header and asks the presenter to select a service when that title is "401".
 */
package com.syretra.inception.module.tripservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syretra.inception.R;
import com.syretra.inception.common.JavaScriptObject;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.infrastructure.rx.RxEvents;
import com.syretra.inception.module.BaseActivity;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.tripservice.presenter.TripServicePresenter;

public class ServiceDetailActivity extends BaseActivity {

    @Bind(R.id.webview)
    protected WebView webView;
    @Bind(R.id.tv_top)
    protected TextView tvTop;
    @Bind(R.id.ll_back)
    protected LinearLayout llBack;
    @Bind(R.id.ll_close)
    protected LinearLayout llClose;
    private String loadUrl;

    private boolean formNotice;
    private String stationId;
    private TripServicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formNotice = getIntent().getBooleanExtra("formNotice", false);
        // The notice check runs before any view setup, so in this branch the web view is never
        // configured.
        if (SPUtil.getString(this, "uid") == null && formNotice) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            loadUrl = getIntent().getStringExtra("url");
            formNotice = getIntent().getBooleanExtra("formNotice", false);
            stationId = getIntent().getStringExtra("stationId");
            presenter = new TripServicePresenter();
            init(loadUrl);
            // Back first walks the web view's history and closes the screen only when there is
            // nothing left to go back to; close finishes at once.
            RxEvents.onClickEvent(llBack).subscribe(view -> {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            });
            llClose.setVisibility(View.VISIBLE);
            RxEvents.onClickEvent(llClose).subscribe(view -> {
                finish();
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_detail;
    }

    private void init(String loadUrl) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowFileAccess(true);
        // The token is joined with "&jwt=", so the url extra is expected to carry a query already;
        // for example, ".../page?a=1" becomes ".../page?a=1&jwt=" followed by the stored token.
        webView.loadUrl(loadUrl + "&jwt=" + SPUtil.getString(this, "jwt"));
        webView.addJavascriptInterface(new JavaScriptObject(this), "myObj");
        webView.setWebViewClient(new ServiceWebViewClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Hardware back mirrors the back button: with history it steps back and consumes the
        // event; otherwise a back press finishes the screen, clears formNotice and still passes
        // the key to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && (!webView.canGoBack() || formNotice)) {
                formNotice = false;
                finish();
            }
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void reLoadUrl() {
        // Reads the jwt from storage again, so the reload uses the token saved now rather than the
        // one from the first load.
        webView.loadUrl(loadUrl + "&jwt=" + SPUtil.getString(this, "jwt"));
        webView.setWebViewClient(new ServiceWebViewClient());
    }

    private class ServiceWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the service's own site stays in this view, which carries the app's script
            // bridge; any other page opens outside the app.
            if (Uri.parse(loadUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                view.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // Returning true stops the web view from loading the link by itself; same-host pages
            // are loaded explicitly above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page title serves both as the header text and as a status signal checked below.
            String code = webView.getTitle();
            tvTop.setText(code);
            if ("401".equals(code)) {
                presenter.selectService();
            }
        }
    }
}
