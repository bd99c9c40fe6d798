/*
 * Background stable state: it keeps the keep-alive handed over by the self-adaption state, and
 * each failed heartbeat routed here lowers it and sends the machine back into adaption through
 * TIME_OUT_EVENT.
 */
package com.syretra.inception.infrastructure.zpush.statemachine;

import com.syretra.inception.infrastructure.zpush.keepalive.Constant;

/**
 * 后台稳定态
 */
public class BackgroundStableState extends BaseState {

    protected BackgroundStableState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getKeepAlive() {
        return keepAlive;
    }

    @Override
    public StateType getStateType() {
        return StateType.BACKGROUND_STABLE_STATE;
    }

    @Override
    protected void init(Object object) {
        keepAlive = (int) object;
    }

    @Override
    protected void onEvent(EventType eventType, Object object) {

        // Floor at Constant.SPAN: SPAN + 3 becomes SPAN + 2, while SPAN stays SPAN.
        if (keepAlive > Constant.SPAN)
            keepAlive--;

        stateMachine.fire(EventType.TIME_OUT_EVENT, keepAlive);
    }

    @Override
    protected void exit(Object object) {

    }
}
