/*
 * Takes the share library's WXCallbackActivity as is, adding no behavior.
 */
package com.syretra.inception.module.share.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
