/*
 * Shows the launch screen with the app version, makes sure the push service is started, records a
 * custom statistics event, and asks the server whether a newer version exists. A delayed Handler
 * message then opens either the guide or the main screen and finishes this activity. The isGoOn
 * flag is read only when that message is handled. An update reply clears the flag and opens a
 * dialog, so the pending jump does nothing. Either dialog button sets the flag again and posts a
 * new jump with zero delay. Confirm also installs a cached package or downloads one, showing
 * progress in a notification.
 */
package com.syretra.inception.module.splash;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.NotificationCompat;
import android.text.Html;
import android.widget.TextView;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.syretra.inception.R;
import com.syretra.inception.common.Installation;
import com.syretra.inception.common.PushSPUtil;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.GuideSPUtil;
import com.syretra.inception.common.utils.InstallUtils;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.Md5Utils;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.NetUtil;
import com.syretra.inception.common.utils.SDCardUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.zpush.keepalive.ZPushService;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.guide.GuideActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Gets the update reply through JsonAnalysis after checkVersion hands this activity to
 * XutilsPackage.request.
 */
public class SplashActivity extends Activity implements XutilsPackage.Analysis {
    //跳转到主界面消息
    private static final int MSG_SHOW_MAIN = 0;
    //跳转到引导页的消息
    private static final int MSG_SHOW_GUIDE = 1;
    //标识以后的操作是否运行进行
    private boolean isGoOn = true;
    //版本更新的路径
    private String downloadUrl;
    //版本更新时显示的信息
    private String versionMessage;
    //跳转的意图
    private Intent mIntent;
    //apk保存的路径
    private final static String DOWN_PATH = Environment.getExternalStorageDirectory().getPath() + "/tlbl.apk";
    //处理接下来运行的方式的Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The flag is checked when the message arrives, not when it was posted, so a dialog
            // opened during the 1500 ms wait cancels that jump.
            switch (msg.what) {
                case MSG_SHOW_MAIN:
                    if (isGoOn) {
                        loadMain();
                    }
                    break;

                case MSG_SHOW_GUIDE:
                    if (isGoOn) {
                        loadGuide();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //初始化一些信息
        startZPushService();//开启推送服务
        //统计
        StatConfig.setDebugEnable(true);
        // Records a custom event named "onCreate" with an empty argument string.
        StatService.trackCustomEvent(this, "onCreate", "");
        TextView mTvVersion = (TextView) findViewById(R.id.tv_version);
        // getAppVersion returns an empty string on failure, so the label can read just "version".
        mTvVersion.setText("version" + getAppVersion());
        //版本检测
        checkVersion();
        //跳转语句
        checkJump(1500);
    }

    /**
     * Set only on the first-run branch of startZPushService; it stays null otherwise.
     */
    public String registrationId;
    /**
     * The first-run flag is a string, and any value other than "false", including a missing one,
     * counts as a first run.
     */
    private void startZPushService() {
        // 第一次进入应用 启动推送服务，退出后再进入应用判断推送服务是否开启，未开启重新开启服务
        String isFirst = PushSPUtil.getString(this, "isFirst");
        if (!"false".equals(isFirst)) {
            registrationId = Installation.getId(this);//获取唯一Id
            startPushService();//开启服务
        } else {
            // Later launches restart the service only when isServiceRunning finds no match.
            if (!isServiceRunning(this)) {
                //服务被强制杀死
                startPushService();//开启服务
            }
        }
        // Written after either branch, so every later launch takes the else branch.
        PushSPUtil.putString(this, "isFirst", "false");
    }
    private void startPushService() {
        Intent pushIntent = new Intent(this, ZPushService.class);
        startService(pushIntent);
    }
    /*
    判断服务是否运行
     */
    public static boolean isServiceRunning(Context context) {
        // Walks every running service the system reports and returns true at the first one whose
        // class name equals the fixed name below. It returns false when no service matches or the
        // list is empty.
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> infos = am
                .getRunningServices(Integer.MAX_VALUE);
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            String grayName = "com.syretra.common.mqttpush.service.GrayService";
            if (grayName.equals(infos.get(i).service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理下一步操作
     */
    private void checkJump(long delayTime) {
        // This guide flag lives in a different store from the push "isFirst" string and defaults
        // to true. This file never sets it to false.
        boolean isFirst = GuideSPUtil.getBoolean(this, "isFirst", true);
        if (isFirst) {
            //跳转引导页
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_GUIDE, delayTime);
        } else {
            //跳转主界面
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_MAIN, delayTime);
        }
    }

    /**
     * 加载引导页
     */
    private void loadGuide() {
        // finish removes the splash screen, so Back from the next screen does not return here.
        mIntent = new Intent(this, GuideActivity.class);
        startActivity(mIntent);
        finish();
    }

    /**
     * 加载主界面
     */
    private void loadMain() {
        mIntent = new Intent(this, MainActivity.class);
        startActivity(mIntent);
        finish();
    }

    /**
     * 获取版本
     */
    public String getAppVersion() {
        // Stays empty if the package lookup throws.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0x00004000);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        //网络判断
        if (!NetUtil.isNetOkNoToast(UIUtils.getContext())) {
            // Offline, no request is sent, so isGoOn stays true and the scheduled jump goes ahead.
            return;
        }
        // The current version goes as a body parameter, and JsonAnalysis handles the reply.
        RequestParams params = new RequestParams("https://mobile-api.app.example/diagram/isUpdate4AppVersion");
        params.addBodyParameter("version", getAppVersion());
        XutilsPackage.request(params, this);
    }


    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;

    /**
     * Besides building the request, this fills the mBuilder and mNotifyManager fields that the
     * download callbacks use. It must therefore run before any progress arrives. Auto-resume lets
     * a partial file at the save path be continued.
     */
    public RequestParams DownLoadParams(String url, String path, Context context) {
        //// 消息通知栏
        //定义NotificationManager
        mNotifyManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        //定义Notification.Builder对象
        mBuilder = new NotificationCompat.Builder(context);

        //设置属性值
        mBuilder.setContentTitle("版本更新")
                .setContentText("正在下载...")
                .setContentInfo("0%")
                .setSmallIcon(R.mipmap.icon);

        RequestParams params = new RequestParams(url);
        // 设置断点续传
        params.setAutoResume(true);
        params.setSaveFilePath(path);
        return params;
    }

    //新版本信息的标识码
    public String urlEncode;

    /**
     * 显示更新慕容
     */
    private void openDialog() {
        // The dialog can't be cancelled by touching outside it, so only its two buttons let the
        // launch continue.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //定义对话框不能点击其他区域取消
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.icon);
        builder.setTitle("升级提示");
        builder.setMessage(Html.fromHtml(versionMessage));
        builder.setPositiveButton("确定", (dialog, which) -> {
            // The jump is posted at once, so loadMain or loadGuide finishes this activity while
            // the download below may still be running.
            isGoOn = true;
            checkJump(0);
            //去下载最新版本
            File apkFile = new File(DOWN_PATH);
            //如果安装包存在,并安装包的fileMd5值和服务器返回值一样,跳过下载安装,直接安装
            if (apkFile.exists() && (urlEncode.equalsIgnoreCase(Md5Utils.getFileMD5(apkFile)) || !SDCardUtil.cheekSDCardIsMounted())) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Waits 3000 ms on a background thread, then installs from the fixed path.
                        SystemClock.sleep(3000);
                        InstallUtils.installApp(SplashActivity.this, DOWN_PATH);
                    }
                }.start();
            } else {
                //进行下载新版本
                x.http().get(DownLoadParams(downloadUrl, DOWN_PATH, this), new Callback.ProgressCallback<File>() {
                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {
                        MyToastUtils.shortNormal(x.app(), "开始下载");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        // 实时百分比
                        float progress = new BigDecimal((float) current / total).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        // Example: 1 of 3 bytes gives 0.333, rounded half-up to 0.33, so the bar
                        // shows 33 and the text shows "33%". At 512 of 1024 the bar shows 50 and
                        // the text "50%".
                        mBuilder.setProgress(100, (int) (progress * 100), false);
                        mBuilder.setContentInfo((int) (progress * 100) + "%");
                        // Id 1 is used for every progress update and for the cancel on success, so
                        // all of them touch one notification.
                        mNotifyManager.notify(1, mBuilder.build());
                    }

                    @Override
                    public void onSuccess(File result) {
                        // The bar is cleared and posted once, then cancelled right after.
                        mBuilder.setContentText("正在下载...")
                                // Removes the progress bar
                                .setProgress(0, 0, false);
                        mNotifyManager.notify(1, mBuilder.build());
                        //下载完成后取消通知

                        mNotifyManager.cancel(1);
                        MyToastUtils.shortNormal(x.app(), "下载成功");
                        // Installs only when the downloaded file's MD5 matches fileMd5 ignoring
                        // case. A mismatch leaves the file in place and does nothing more.
                        if (urlEncode.equalsIgnoreCase(Md5Utils.getFileMD5(result))) {
                            //下载成功后进行安装
                            InstallUtils.installApp(SplashActivity.this, DOWN_PATH);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
        // Continues the launch without downloading.
        builder.setNegativeButton("取消", (dialog, which) -> {
            isGoOn = true;
            checkJump(0);
        });
        builder.show();
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void JsonAnalysis(String result) {
        // If the reply can't be parsed or has no "data" object, no field is set and isGoOn keeps
        // its value, so the pending jump still runs.
        JSONObject jsonObject = JsonUtil.getJsonObject(result);
        if (jsonObject != null) {
            JSONObject data = JsonUtil.getJsonObject(jsonObject, "data");
            if (data != null) {
                // The URL, message and checksum are stored before the decision, because openDialog
                // and the download callbacks read them later.
                boolean isUpdate = JsonUtil.getBoolean(data, "isUpdate");
                downloadUrl = JsonUtil.getString(data, "downloadUrl");
                versionMessage = JsonUtil.getString(data, "message");
                urlEncode = JsonUtil.getString(data, "fileMd5");
                // An answer that comes after the jump has closed this screen shows no dialog.
                if (isUpdate && !isFinishing()) {
                    // Stops the delayed jump from acting until a dialog button posts a new one.
                    isGoOn = false;
                    openDialog();
                } else {
                    isGoOn = true;
                }
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

    }
}
