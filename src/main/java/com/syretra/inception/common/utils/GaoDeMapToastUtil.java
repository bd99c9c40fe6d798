/*
 * Shows Android toast messages, including a short toast that replaces itself instead of queueing,
 * and a reporter for AMap service result codes. showShortToast shares one Toast and one Handler
 * across calls: each call builds a new black TextView, swaps it into the pending toast or creates
 * one, then restarts a one-second timer whose runnable cancels the toast and clears the field.
 * showerror turns each listed code into a Chinese message by throwing an AMapException and
 * catching it at once, so the message becomes the toast text. Any other code shows the raw number.
 * The show overloads are plain long toasts.
 */
package com.syretra.inception.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

public class GaoDeMapToastUtil {
    /**
     * Shared across calls: non-null means a toast is still pending and will be reused; the hide
     * runnable sets it back to null, so the next call builds a fresh Toast.
     */
    private static Toast mToast; // 实现即时更新Toast
    /**
     * Created during class initialisation with the no-argument constructor, so it posts to the
     * looper of the thread that first loads this class.
     */
    private static Handler mHandler = new Handler();
    private static Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            if (mToast != null) {
                mToast.cancel(); // 关闭toast
                // Clearing the field makes the next showShortToast create a new Toast instead of
                // reusing one that was already cancelled.
                mToast = null;
            }
        }
    };

    /**
     * 显示较短的Toast
     * <p>
     * Toast实现即时更新
     *
     * @param context 上下文
     * @param message 要显示的内容
     */
    public static void showShortToast(Context context, String message) {
        TextView view = new TextView(context);
        view.setText(message);
        view.setBackgroundColor(Color.BLACK);
        view.setPadding(10, 10, 10, 10);

        // While a toast is pending, the old hide timer is removed first so its earlier deadline
        // cannot cut the new text short: calls at 0 ms and 800 ms keep the toast up until about
        // 1800 ms.
        if (mToast != null) {
            mHandler.removeCallbacks(hideToastRunnable);
            mToast.setView(view);
        } else {
            // Duration and position are set only when the toast is created; a reused toast keeps
            // them, shown 150 px above the bottom edge.
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.BOTTOM, 0, 150); // 设置显示位置
            mToast.setView(view);
        }

        // This timer, not the toast duration, normally ends the toast, one second after the latest
        // call.
        mHandler.postDelayed(hideToastRunnable, 1000); // 延时关闭toast
        mToast.show();
    }


    public static void show(Context context,String info){
        Toast.makeText(context, info,Toast.LENGTH_LONG).show();
    }
    /**
     * The int overload of makeText treats info as a string resource id, not as a number to print.
     */
    public static void show(Context context,int info){
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    public static void showerror(Context context, int rCode) {
        try {
            // For example, rCode 1002 throws with the message about a wrong or expired key, the
            // catch below receives it, and that text is toasted.
            switch (rCode) {
                case 1001:
                    throw new AMapException("用户签名未通过");

                case 1002:
                    throw new AMapException("用户key不正确或过期");

                case 1003:
                    throw new AMapException("请求服务不存在");

                case 1004:
                    throw new AMapException("访问已超出日访问量");

                case 1005:
                    throw new AMapException("用户访问过于频繁");

                case 1006:
                    throw new AMapException("用户IP无效");

                case 1007:
                    throw new AMapException("用户域名无效");

                case 1008:
                    throw new AMapException("用户MD5安全码未通过");

                case 1009:
                    throw new AMapException("请求key与绑定平台不符");

                case 1010:
                    throw new AMapException("IP访问超限");

                case 1011:
                    throw new AMapException("服务不支持https请求");

                case 1012:
                    throw new AMapException("权限不足，服务请求被拒绝");

                case 1013:
                    throw new AMapException("开发者删除了key，key被删除后无法正常使用");

                case 1100:
                    throw new AMapException("请求服务响应错误");

                case 1101:
                    throw new AMapException("引擎返回数据异常");

                case 1102:
                    throw new AMapException("服务端请求链接超时");

                case 1103:
                    throw new AMapException("读取服务结果超时");

                case 1200:
                    throw new AMapException("请求参数非法");

                case 1201:
                    throw new AMapException("缺少必填参数");

                case 1202:
                    throw new AMapException("请求协议非法");

                case 1203:
                    throw new AMapException("其他未知错误");

                case 1800:
                    throw new AMapException("没有对应的错误");

                case 1801:
                    throw new AMapException("协议解析错误 - ProtocolException");

                case 1802:
                    throw new AMapException("socket 连接超时 - SocketTimeoutException");

                case 1803:
                    throw new AMapException("url异常 - MalformedURLException");

                case 1804:
                    throw new AMapException("未知主机 - UnKnowHostException");

                case 1806:
                    throw new AMapException("http或socket连接失败 - ConnectionException");

                case 1900:
                    throw new AMapException("未知错误");

                case 1901:
                    throw new AMapException("无效的参数 - IllegalArgumentException");

                case 1902:
                    throw new AMapException("IO 操作异常 - IOException");

                case 1903:
                    throw new AMapException("空指针异常 - NullPointException");

                case 2000:
                    throw new AMapException("tableID格式不正确不存在");

                case 2001:
                    throw new AMapException("ID不存在");

                case 2002:
                    throw new AMapException("服务器维护中");

                case 2003:
                    throw new AMapException("key对应的tableID不存在");

                case 2100:
                    throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");

                case 2101:
                    throw new AMapException("App key未开通“附近”功能,请注册附近KEY");

                case 2200:
                    throw new AMapException("已开启自动上传");

                case 2201:
                    throw new AMapException("USERID非法");

                case 2202:
                    throw new AMapException("NearbyInfo对象为空");

                case 2203:
                    throw new AMapException("两次单次上传的间隔低于7秒");

                case 2204:
                    throw new AMapException("Point为空，或与前次上传的相同");

                case 3000:
                    throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");

                case 3001:
                    throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");

                case 3002:
                    throw new AMapException("路线计算失败，通常是由于道路连通关系导致");

                case 3003:
                    throw new AMapException("起点终点距离过长");

                case 4000:
                    throw new AMapException("短串分享认证失败");

                case 4001:
                    throw new AMapException("短串请求失败");

                // Codes without a case, such as 0, 1805 or 2004, land here and show "错误码："
                // followed by the number.
                default:
                    Toast.makeText(context, "错误码：" + rCode, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (Exception e) {
            // Catching Exception catches every AMapException thrown above; its message is the only
            // text shown for listed codes.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
