/*
 * Bridge object that gives WebView page scripts access to phone dialing; only call carries
 * @JavascriptInterface, so only it can be reached from script.
 */
package com.syretra.inception.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.syretra.inception.common.utils.MyToastUtils;

public class JavaScriptObject {
    Activity mContxt;
    public JavaScriptObject(Activity context){
        mContxt=context;
    }

    @JavascriptInterface
    public void call(String phone) {
        //直接拨打号码,未授权时提示用户
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Dialing starts only when CALL_PHONE is granted; otherwise a toast asks the user to
        // enable it, since starting ACTION_CALL without that permission throws.
        if (ActivityCompat.checkSelfPermission(mContxt, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            MyToastUtils.shortNormal(mContxt,"请打开直接拨打号码权限");
        } else {
            mContxt.startActivity(intent);
        }
    }

    /**
     * This method has no annotation, so scripts cannot call it; it only shows a toast with the
     * given name.
     */
    public void fun2(String name) {
        Toast.makeText(mContxt, "调用fun2:" + name, Toast.LENGTH_SHORT).show();
    }


}
