/*
 * Foreground active state: on entry it stores the keep-alive from the event and wakes the MQTT
 * client; it reacts to no events and does nothing on exit.
 */
package com.syretra.inception.infrastructure.zpush.statemachine;

import com.syretra.inception.infrastructure.zpush.mqtt.MQTTUtil;

public class ForegroundActiveState extends BaseState {
    protected ForegroundActiveState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getKeepAlive() {
        return keepAlive;
    }

    @Override
    public StateType getStateType() {
        return StateType.FOREGROUND_ACTIVE_STATE;
    }

    @Override
    protected void init(Object object) {
        // A null payload throws NullPointerException on unboxing.
        keepAlive = (int) object;

        MQTTUtil.wakeup();
    }

    @Override
    protected void onEvent(EventType eventType, Object object) {

    }

    @Override
    protected void exit(Object object) {

    }
}
