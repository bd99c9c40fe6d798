package com.syretra.inception.infrastructure.zpush.statemachine;

public class TransferRule {
    /**
     * Any state and event pair not listed here is ignored by fire. Every target except
     * NETWORK_DISCONNECTED_STATE casts its payload to int, so events leading to those states must
     * carry an Integer; a self rule only passes the event to the state's onEvent.
     */
    public static void addTransferRule(StateMachine stateMachine) {
        stateMachine.addTransfer(StateType.FOREGROUND_ACTIVE_STATE, EventType.TO_BACKGROUND_EVENT, StateType.BACKGROUND_ACTIVE_STATE);
        stateMachine.addTransfer(StateType.BACKGROUND_ACTIVE_STATE, EventType.TO_FOREGROUND_EVENT, StateType.FOREGROUND_ACTIVE_STATE);
        stateMachine.addTransfer(StateType.SELF_ADAPTION_STATE, EventType.TO_FOREGROUND_EVENT, StateType.FOREGROUND_ACTIVE_STATE);
        stateMachine.addTransfer(StateType.BACKGROUND_STABLE_STATE, EventType.TO_FOREGROUND_EVENT, StateType.FOREGROUND_ACTIVE_STATE);
        stateMachine.addTransfer(StateType.FOREGROUND_ACTIVE_STATE, EventType.NETWORK_DISCONNECTED_EVENT, StateType.NETWORK_DISCONNECTED_STATE);
        stateMachine.addTransfer(StateType.BACKGROUND_ACTIVE_STATE, EventType.NETWORK_DISCONNECTED_EVENT, StateType.NETWORK_DISCONNECTED_STATE);
        stateMachine.addTransfer(StateType.SELF_ADAPTION_STATE, EventType.NETWORK_DISCONNECTED_EVENT, StateType.NETWORK_DISCONNECTED_STATE);
        stateMachine.addTransfer(StateType.BACKGROUND_STABLE_STATE, EventType.NETWORK_DISCONNECTED_EVENT, StateType.NETWORK_DISCONNECTED_STATE);
        stateMachine.addTransfer(StateType.BACKGROUND_ACTIVE_STATE, EventType.TIME_OUT_EVENT, StateType.SELF_ADAPTION_STATE);
        // These self rules keep the machine offline across app switches and route
        // NETWORK_CONNECTED_EVENT into onEvent.
        stateMachine.addTransfer(StateType.NETWORK_DISCONNECTED_STATE, EventType.NETWORK_CONNECTED_EVENT, StateType.NETWORK_DISCONNECTED_STATE);
        stateMachine.addTransfer(StateType.NETWORK_DISCONNECTED_STATE, EventType.TO_FOREGROUND_EVENT, StateType.NETWORK_DISCONNECTED_STATE);
        stateMachine.addTransfer(StateType.NETWORK_DISCONNECTED_STATE, EventType.TO_BACKGROUND_EVENT, StateType.NETWORK_DISCONNECTED_STATE);
        stateMachine.addTransfer(StateType.NETWORK_DISCONNECTED_STATE, EventType.CONNECTED_TO_BACKGROUND_EVENT, StateType.BACKGROUND_ACTIVE_STATE);
        stateMachine.addTransfer(StateType.NETWORK_DISCONNECTED_STATE, EventType.CONNECTED_TO_FOREGROUND_EVENT, StateType.FOREGROUND_ACTIVE_STATE);
        stateMachine.addTransfer(StateType.SELF_ADAPTION_STATE, EventType.TO_BACKGROUND_STABLE_EVENT, StateType.BACKGROUND_STABLE_STATE);
        // A failed heartbeat in the stable state reaches its onEvent, which re-enters adaption
        // through TIME_OUT_EVENT with its keep-alive lowered by one.
        stateMachine.addTransfer(StateType.BACKGROUND_STABLE_STATE, EventType.HEARTBEAT_DISCONNECTED_EVENT, StateType.BACKGROUND_STABLE_STATE);
        stateMachine.addTransfer(StateType.BACKGROUND_STABLE_STATE, EventType.TIME_OUT_EVENT, StateType.SELF_ADAPTION_STATE);
        // Heartbeat results reach SelfAdaptionState.onEvent only through these self rules.
        stateMachine.addTransfer(StateType.SELF_ADAPTION_STATE, EventType.HEARTBEAT_DISCONNECTED_EVENT, StateType.SELF_ADAPTION_STATE);
        stateMachine.addTransfer(StateType.SELF_ADAPTION_STATE, EventType.HEARTBEAT_CONNECTED_EVENT, StateType.SELF_ADAPTION_STATE);
    }
}
