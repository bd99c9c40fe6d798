/*
 * Network-disconnected state, entered from any other state on NETWORK_DISCONNECTED_EVENT: entry
 * disconnects MQTT and marks the keep-alive as -1. Of the events that keep it here, only
 * NETWORK_CONNECTED_EVENT acts, moving to the active state that matches the app's foreground or
 * background status and then reconnecting.
 */
package com.syretra.inception.infrastructure.zpush.statemachine;

import com.syretra.inception.infrastructure.manager.BaseApplication;
import com.syretra.inception.infrastructure.zpush.keepalive.Constant;
import com.syretra.inception.infrastructure.zpush.mqtt.MQTTUtil;

/**
 * 当前的网络状态是断开的
 * 可变转态包括  前后台活跃态
 */
public class NetworkDisconnectedState extends BaseState {
    protected NetworkDisconnectedState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getKeepAlive() {
        return keepAlive;
    }

    @Override
    public StateType getStateType() {
        return StateType.NETWORK_DISCONNECTED_STATE;
    }

    @Override
    protected void init(Object object) {
        keepAlive = -1;

        MQTTUtil.disconnect();
    }

    @Override
    protected void onEvent(EventType eventType, Object object) {
        if (eventType == EventType.NETWORK_CONNECTED_EVENT) {
            if (BaseApplication.isBackground()) {
                // fire is reentrant here, so the exit and the next state's init both finish before
                // MQTTUtil.connect runs.
                stateMachine.fire(EventType.CONNECTED_TO_BACKGROUND_EVENT, Constant.SPAN);
            } else {
                stateMachine.fire(EventType.CONNECTED_TO_FOREGROUND_EVENT, Constant.SPAN);
            }

            MQTTUtil.connect();
        }
    }

    @Override
    protected void exit(Object object) {
        keepAlive = Constant.SPAN;
    }
}
