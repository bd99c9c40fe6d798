/*
 * Wraps xUtils POST requests so every call carries the same device and user fields and is screened
 * by the response's code field before it reaches the caller. Both request methods first append the
 * shared fields through addParams, then post asynchronously. The Analysis callback gets the raw
 * response only when code equals "0". request shows other outcomes to the user as toasts, while
 * requestNoToast drops them silently.
 */
package com.syretra.inception.common;

import com.syretra.inception.common.utils.AppUtil;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.SystemUtils;
import com.syretra.inception.common.utils.UIUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Xutils封装类
 */
public class XutilsPackage {

    /**
     * Receives the unparsed JSON text of a successful response and parses what it needs itself.
     */
    public interface Analysis {
        void JsonAnalysis(String result);
    }


    public static void request(RequestParams params, final Analysis analysis) {
        // Must run before post so the common fields travel in the same body as the caller's own
        // parameters.
        addParams(params);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtil.getJsonObject(result);
                // When JsonUtil returns null, the response is dropped with no toast and no
                // callback.
                if (jsonObject != null) {
                    String code = JsonUtil.getString(jsonObject, "code");
                    if ("0".equals(code)) {
                        analysis.JsonAnalysis(result);
                    } else if ("500".equals(code) || "400".equals(code)) {
                        MyToastUtils.shortNormal(UIUtils.getContext(), "网络断开");
                    }else {
                        MyToastUtils.shortNormal(UIUtils.getContext(), JsonUtil.getString(jsonObject, "message"));
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures reported by xUtils show a generic retry toast and log the exception
                // message.
                MyToastUtils.shortNormal(UIUtils.getContext(), "网络断开,请稍后再试");
                LogUtil.e("I am error " + ex.getMessage() + "...");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private static void addParams(RequestParams params) {
        // The same Installation id is sent as both deviceToken and registrationId.
        params.addBodyParameter("deviceToken", Installation.getId(UIUtils.getContext()));
        params.addBodyParameter("os", "android");
        params.addBodyParameter("osVersion", SystemUtils.getOSVersion());
        params.addBodyParameter("app", "inception");
        params.addBodyParameter("model", SystemUtils.getDeviceModel());
        params.addBodyParameter("appVersion", AppUtil.getVersionName(UIUtils.getContext()));
        params.addBodyParameter("registrationId", Installation.getId(UIUtils.getContext()));
        // A missing stored token or uid is sent as an empty string, so both fields are always
        // present in the body.
        if(SPUtil.getString(UIUtils.getContext(), "userToken")==null){
            params.addBodyParameter("userToken","");
        }else{
            params.addBodyParameter("userToken", SPUtil.getString(UIUtils.getContext(), "userToken"));
        }
        if(SPUtil.getString(UIUtils.getContext(), "uid")==null){
            params.addBodyParameter("userId", "");
        }else{
            params.addBodyParameter("userId", SPUtil.getString(UIUtils.getContext(), "uid"));
        }


    }

    /**
     * Follows the same flow as request, but non-zero codes and errors produce nothing, so the
     * caller gets no signal on failure.
     */
    public static void requestNoToast(RequestParams params, final Analysis analysis) {
        addParams(params);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtil.getJsonObject(result);
                if (jsonObject != null) {
                    String code = JsonUtil.getString(jsonObject, "code");
                    if ("0".equals(code)) {
                        analysis.JsonAnalysis(result);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
