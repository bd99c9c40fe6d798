/*
 * Base for the states that StateMachine drives: fire calls init with the event payload on entry,
 * onEvent for a rule that stays in the same state, and exit before leaving.
 */
package com.syretra.inception.infrastructure.zpush.statemachine;

/**
 * 所有可行状态的基类
 */
public abstract class BaseState {

    public int keepAlive;
    protected StateMachine stateMachine;

    protected BaseState(StateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }

    public abstract StateType getStateType();

    protected abstract void init(Object object);

    protected abstract void onEvent(EventType eventType, Object object);

    protected abstract void exit(Object object);

    public abstract int getKeepAlive();
}
