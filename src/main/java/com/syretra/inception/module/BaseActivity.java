/*
 * Base class for the app's activities. It keeps mContext as the activity itself, and it passes
 * every activity result to IntentBus.invokeHandler along with this activity and the request and
 * result codes.
 */
package com.syretra.inception.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syretra.inception.infrastructure.bus.IntentBus;

import butterknife.ButterKnife;

/**
 * Sets the layout from getLayoutId, binds the @Bind fields, then runs initView and initData.
 * The fields are unbound in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Binding must come after setContentView, because the views to bind exist only once the
        // layout is inflated, and before initView, which may use them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentBus.invokeHandler(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
