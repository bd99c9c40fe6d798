/*
 * Turns each parsed JSON reply from an Rx stream into either a success callback or a toast for the
 * user. onNext reads the "code" field and routes the reply to onSuccess or onCodeError, while
 * onError handles transport failures with a fixed text. Subclasses supply only onSuccess and may
 * override onCodeError.
 */
package com.syretra.inception.infrastructure.api.support;

import android.content.Context;

import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.UIUtils;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import rx.Observer;

public abstract class ApiResultHandler implements Observer<JSONObject> {

    private Context context;

    public ApiResultHandler(Context context) {
        this.context = context;
    }

    public ApiResultHandler() {
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        MyToastUtils.shortNormal(UIUtils.getContext(), "网络断开");
    }

    @Override
    public void onNext(JSONObject jsonObject) {
        // A null reply is dropped, and neither callback runs.
        if (jsonObject != null) {
            LogUtil.e(jsonObject.toString());
            // optString yields "" when code is absent, so a reply without a code goes to
            // onCodeError. A numeric 0 is returned as "0" and counts as success.
            String code = jsonObject.optString("code");
            if ("0".equals(code))
                onSuccess(jsonObject);
            else
                onCodeError(jsonObject);
        }
    }

    public void onCodeError(JSONObject response) {
        String code = response.optString("code");
        // Code "500" shows the fixed text. Any other code shows the server's message, or the fixed
        // text when message is absent.
        if ("500".equals(code))
            MyToastUtils.shortNormal(UIUtils.getContext(), "网络断开");
        else
            MyToastUtils.shortNormal(UIUtils.getContext(), response.optString("message", "网络断开"));
    }

    public abstract void onSuccess(JSONObject response);
}
