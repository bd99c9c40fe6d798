/*
 * Translates connectivity changes into state machine events. It checks the mobile and Wi-Fi
 * networks separately, then fires either a disconnect event with -1 or a connect event carrying
 * SPAN.
 */
package com.syretra.inception.infrastructure.zpush.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syretra.inception.infrastructure.manager.BaseApplication;
import com.syretra.inception.infrastructure.zpush.statemachine.EventType;
import com.syretra.inception.infrastructure.zpush.statemachine.StateMachine;

/**
 * 监听网络变化
 */

public class NetWorkChangeStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StateMachine stateMachine = StateMachine.getStateMachine();
        // 当前网络状态有变化
        ConnectivityManager connectMgr = (ConnectivityManager) BaseApplication.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Queries through the application context from BaseApplication rather than through the
        // context passed in.
        NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 没有移动网络或WiFi的设备上对应的NetworkInfo为null
        boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
        boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
        // Only mobile and Wi-Fi count here, so a device connected only through another network
        // type is reported as disconnected.
        if (!mobConnected && !wifiConnected) {
            System.out.println("------------> Network is dismiss");
            stateMachine.fire(EventType.NETWORK_DISCONNECTED_EVENT, -1);
        } else {
            System.out.println("------------> Network is ok");
            // Either network being connected is enough, and the connect event always carries the
            // default SPAN.
            stateMachine.fire(EventType.NETWORK_CONNECTED_EVENT, Constant.SPAN);
        }
    }

}
