/*
 * Receives the request code, result code and returned intent of a started activity.
 */
package com.syretra.inception.infrastructure.bus;

import android.content.Intent;

/**
 * 执行跳转结果的接口
 */
public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
