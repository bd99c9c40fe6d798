/*
 * Shows a weather page for a station in a web view, with the station name as the title and a back
 * button that finishes the activity. Both values come from intent extras, and each is applied only
 * when it is non-empty.
 */
package com.syretra.inception.module.trainstate;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;

public class StationWeatherActivity extends Activity {

    @Bind(R.id.wv_show_station_weather) protected WebView mWvShowStationWeather;
    @Bind(R.id.ll_back) protected LinearLayout mLlBack;
    @Bind(R.id.tv_top) protected TextView mTvTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_weather);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mLlBack.setVisibility(View.VISIBLE);
        mLlBack.setOnClickListener(view -> finish());
        String stationName = getIntent().getStringExtra("stationName");
        if (!TextUtils.isEmpty(stationName)) {
            mTvTop.setText(stationName);
        }
        // The extra key is spelled "weartherUrl", so the caller must use the same spelling or no
        // page loads.
        String weartherUrl = getIntent().getStringExtra("weartherUrl");
        if (!TextUtils.isEmpty(weartherUrl)) {
            initWeb(weartherUrl);
        }
    }

    private void initWeb(String loadUrl) {
        WebSettings webSettings = mWvShowStationWeather.getSettings();
        // JavaScript and file access are enabled, and the single-column layout fits page content
        // to the view's width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowFileAccess(true);
        mWvShowStationWeather.loadUrl(loadUrl);
        mWvShowStationWeather.setWebViewClient(new ServiceWebViewClient());
    }

    private class ServiceWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
