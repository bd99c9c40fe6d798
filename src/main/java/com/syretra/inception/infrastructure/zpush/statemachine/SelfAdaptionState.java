/*
 * Self-adaption state, entered on TIME_OUT_EVENT with a keep-alive: each successful heartbeat
 * raises the keep-alive by Constant.STEP, and failed heartbeats are counted up to a limit, after
 * which the next failure hands the current keep-alive to the background stable state.
 */
package com.syretra.inception.infrastructure.zpush.statemachine;

import com.syretra.inception.infrastructure.zpush.keepalive.Constant;

/**
 * 进入转换态之后第一次超时之后的初始状态
 */
public class SelfAdaptionState extends BaseState {

    private int failTime = 0;
    private boolean b;

    protected SelfAdaptionState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getKeepAlive() {
        return keepAlive;
    }

    @Override
    public StateType getStateType() {
        return StateType.SELF_ADAPTION_STATE;
    }

    @Override
    protected void init(Object object) {
        keepAlive = (int) object;
    }

    @Override
    protected void onEvent(EventType eventType, Object object) {

        System.out.println(failTime);

        // Example: five failures raise failTime from 0 to 5; the sixth fires the move, and
        // successes after the fifth no longer add STEP.
        if (eventType == EventType.HEARTBEAT_CONNECTED_EVENT && failTime < 5) {
            keepAlive = keepAlive + Constant.STEP;
        } else if (eventType == EventType.HEARTBEAT_DISCONNECTED_EVENT && failTime < 5) {
            failTime++;
        } else if (eventType == EventType.HEARTBEAT_DISCONNECTED_EVENT && failTime >= 5) {
            stateMachine.fire(EventType.TO_BACKGROUND_STABLE_EVENT, keepAlive);
        }
    }

    @Override
    protected void exit(Object object) {
        failTime = 0;
    }
}
