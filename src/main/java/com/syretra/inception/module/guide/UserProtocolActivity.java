/*
 * Shows the user agreement in a WebView. onCreate sets the layout, binds the views through
 * ButterKnife, then initView sets the title, makes the back area finish the activity and loads a
 * fixed agreement address. ServiceWebViewClient keeps links tapped in the page inside the same
 * WebView.
 */
package com.syretra.inception.module.guide;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;

public class UserProtocolActivity extends Activity {

    @Bind(R.id.wv_show_protocol)
    protected WebView mWvShowProtocol;

    @Bind(R.id.ll_back)
    protected LinearLayout mLlBack;

    @Bind(R.id.tv_top)
    protected TextView mTvTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);

        // Binding must come after setContentView because the views are looked up in that layout;
        // until then the three fields are null.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mTvTop.setText("用户协议");
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String loadUrl = "http://protocol.example/ua.html";
        // The address is fixed in code, so this screen always shows the same agreement page.
        init(loadUrl);
    }

    private void init(String loadUrl) {
        WebSettings webSettings = mWvShowProtocol.getSettings();
        // JavaScript is on and file access is allowed, but pages loaded from file URLs are denied
        // file and universal access on API 16 and above, where those settings exist.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        mWvShowProtocol.loadUrl(loadUrl);
        mWvShowProtocol.setWebViewClient(new ServiceWebViewClient());
    }

    // 在当前WebView内打开点击的链接
    private class ServiceWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the url in the same view tells the WebView the app has
            // handled the navigation.
            view.loadUrl(url);
            return true;
        }
    }

}
