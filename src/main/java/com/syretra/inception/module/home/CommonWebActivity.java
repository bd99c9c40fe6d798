/*
 * Generic web screen driven by its launching Intent: an optional "title" extra sets the header and
 * the "url" extra is loaded. The layout comes from getLayoutId, and onCreate relies on the @Bind
 * fields being set once super.onCreate returns. The back area walks back through the WebView's
 * history before closing, while the close area finishes at once. ServiceWebViewClient keeps tapped
 * links inside the same WebView.
 */
package com.syretra.inception.module.home;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.StringUtil;
import com.syretra.inception.infrastructure.rx.RxEvents;
import com.syretra.inception.module.BaseActivity;

import rx.functions.Action1;

/**
 * webview的一般使用
 */
public class CommonWebActivity extends BaseActivity {

    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.tv_top)
    TextView tvTop;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.ll_close)
    LinearLayout llClose;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commonweb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        //如果有title，请传入title
        if (!StringUtil.isEmpty(title)) {
            // When StringUtil.isEmpty reports the title empty, the header keeps the text from the
            // layout.
            tvTop.setText(title);
        }

        //必须传入要加载的地址
        String loadUrl = getIntent().getStringExtra("url");
        init(loadUrl);

        // After following two links, back returns to the second page, then to the first, and a
        // third press finishes the activity.
        RxEvents.onClickEvent(llBack).subscribe(new Action1<View>() {
            @Override
            public void call(View view) {
                //返回上一页
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // Made visible in code, so the close area shows whatever visibility the layout gives it.
        llClose.setVisibility(View.VISIBLE);
        RxEvents.onClickEvent(llClose).subscribe(new Action1<View>() {
            @Override
            public void call(View view) {
                // Closes the screen regardless of WebView history, unlike the back area.
                finish();
            }
        });
    }

    private void init(String loadUrl) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowFileAccess(true);
        // The file-URL restrictions are applied only on API 16 and above, where these settings
        // exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // The client is set before loading, so links in the very first page are already kept
        // inside this WebView.
        webView.setWebViewClient(new ServiceWebViewClient());

        webView.loadUrl(loadUrl);

    }


    // 在当前WebView内打开点击的链接
    private class ServiceWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading in the same view and returning true keeps every tapped link in this
            // activity, which is what gives the back area history to step through.
            view.loadUrl(url);
            return true;
        }
    }

}
