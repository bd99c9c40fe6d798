/*
 * Long-lived service that drives the push state machine. onCreate registers two receivers held in
 * fields: one for the app's foreground or background broadcasts and one for connectivity changes.
 * It then fires the start event and initialises MQTT with this installation's id, the shared state
 * machine and this service. Both receivers only turn broadcasts into fire calls on that same
 * singleton machine.
 */
package com.syretra.inception.infrastructure.zpush.keepalive;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.syretra.inception.common.Installation;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.zpush.mqtt.MQTTUtil;
import com.syretra.inception.infrastructure.zpush.statemachine.EventType;
import com.syretra.inception.infrastructure.zpush.statemachine.StateMachine;

import java.net.URISyntaxException;

/**
 * ZPush核心Service
 */

public class ZPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册BroadcastReceiver
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.syretra");
        // The receivers are field initialisers, so they already exist when onCreate registers
        // them.
        registerReceiver(mReceiver, mFilter);
        IntentFilter newWorkFilter = new IntentFilter();
        newWorkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeBroadcastReceiver, newWorkFilter);


        // 获取StateMachine
        StateMachine stateMachine = StateMachine.getStateMachine();
        stateMachine.fire(EventType.START_EVENT,Constant.SPAN);

        // If the MQTT URI is malformed, the exception is only printed and onCreate still
        // completes.
        try {
            MQTTUtil.init(Installation.getId(UIUtils.getContext()), stateMachine, this);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without extras throws here. Any state value other than foreground or
            // background fires nothing.
            String state = intent.getExtras().getString("state");
            Log.i("StateReceive", "接收到:" + state);
            if ("foreground".equals(state)) {
                //切到前景
                StateMachine.getStateMachine().fire(EventType.TO_FOREGROUND_EVENT, Constant.SPAN);
            } else if ("background".equals(state)) {
                //切到后景
                Log.e("==========background", "ToBackground");
                StateMachine.getStateMachine().fire(EventType.TO_BACKGROUND_EVENT, Constant.SPAN);
            }
        }
    };


    private BroadcastReceiver networkChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            StateMachine stateMachine = StateMachine.getStateMachine();
            // The filter admits only CONNECTIVITY_ACTION, so this check passes for broadcasts
            // arriving through that registration.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 当前网络状态有变化
              Log.d("====","网络状态已经改变");
                // Unlike NetWorkChangeStateReceiver, this counts any active network that reports
                // itself available, not just mobile or Wi-Fi.
                ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo info = connectMgr.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    System.out.println("------------> Network is ok");
                    stateMachine.fire(EventType.NETWORK_CONNECTED_EVENT, Constant.SPAN);
                } else {
                    System.out.println("------------> Network is dismiss");
                    stateMachine.fire(EventType.NETWORK_DISCONNECTED_EVENT, -1);
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service and cannot bind to it.
        return null;
    }
}
