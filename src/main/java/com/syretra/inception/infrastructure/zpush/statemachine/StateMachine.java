/*
 * Lazily created singleton that routes events between the keep-alive states. stateTypeMap maps a
 * current state type and an event to a target type and is filled by TransferRule; stateToTypeMap
 * holds one shared instance per state type. fire ignores pairs with no rule and passes a self rule
 * to onEvent. Otherwise it calls exit on the old state and init on the new one with the same
 * payload. The first state comes from START_EVENT.
 */
package com.syretra.inception.infrastructure.zpush.statemachine;

import android.util.Log;

import com.syretra.inception.infrastructure.manager.BaseApplication;

import java.util.HashMap;

public class StateMachine {
    private static StateMachine stateMachine = null;
    BaseState currentState = null;
    HashMap<StateType, HashMap<EventType, StateType>> stateTypeMap;
    /**
     * Static and shared, so fields such as keepAlive and failTime carry over between visits to a
     * state.
     */
    private static final HashMap<StateType, BaseState> stateToTypeMap = new HashMap<>();

    private StateMachine() {
        stateTypeMap = new HashMap<>();

        stateToTypeMap.put(StateType.FOREGROUND_ACTIVE_STATE, new ForegroundActiveState(this));
        stateToTypeMap.put(StateType.BACKGROUND_ACTIVE_STATE, new BackgroundActiveState(this));
        stateToTypeMap.put(StateType.SELF_ADAPTION_STATE, new SelfAdaptionState(this));
        stateToTypeMap.put(StateType.BACKGROUND_STABLE_STATE, new BackgroundStableState(this));
        stateToTypeMap.put(StateType.NETWORK_DISCONNECTED_STATE, new NetworkDisconnectedState(this));
    }

    public synchronized static StateMachine getStateMachine() {

        if (stateMachine == null) {
            stateMachine = new StateMachine();
            TransferRule.addTransferRule(stateMachine);
        }

        return stateMachine;
    }

    /**
     * Throws NullPointerException until START_EVENT has set a current state.
     */
    public int getKeepAlive() {
        return currentState.getKeepAlive();
    }

    /**
     * Synchronized and reentrant: states fire from inside init or onEvent, and those nested
     * transitions finish within the outer call, while the timer thread waits for it.
     */
    public synchronized void fire(EventType eventType, Object object) {

        Log.e("=====eventType======", "" + eventType);

        if (currentState == null && eventType == EventType.START_EVENT) {

            if (BaseApplication.isBackground()) {
                // These start-up instances are not the ones in stateToTypeMap; later transitions
                // switch to the shared instances.
                currentState = new BackgroundActiveState(this);
            } else {
                currentState = new ForegroundActiveState(this);
            }
            currentState.init(object);
        } else {
            Log.e("====currentState===", "" + currentState.getStateType());

            StateType nexStateType = null;

            if (stateTypeMap != null) {
                nexStateType = stateTypeMap.get(currentState.getStateType()).get(eventType);
            }

            Log.e("====nextState===", "" + nexStateType);

            if (nexStateType != null) {
                BaseState nextState = stateToTypeMap.get(nexStateType);

                if (nextState != null) {
                    if (currentState.getStateType() == nexStateType) {
                        currentState.onEvent(eventType, object);
                    } else {
                        currentState.exit(object);
                        currentState = nextState;
                        currentState.init(object);
                    }
                }

            }
        }


    }

    public void fire(EventType eventType) {
        fire(eventType, null);
    }

    public void addTransfer(StateType fromStateType, EventType eventType, StateType toStateType) {
        if (!stateTypeMap.containsKey(fromStateType)) {
            stateTypeMap.put(fromStateType, new HashMap<EventType, StateType>());
        }

        stateTypeMap.get(fromStateType).put(eventType, toStateType);

    }
}
