package com.syretra.inception.infrastructure.zpush.statemachine;

/**
 * 整个项目囊括性的状态定义
 * 表示当前程序处的状态，
 */
public enum StateType {
    /**
     * Each value maps to one shared state instance in StateMachine.
     */
    FOREGROUND_ACTIVE_STATE,  //前台活跃状态
    BACKGROUND_ACTIVE_STATE,  //后台活跃状态
    SELF_ADAPTION_STATE,      //自适应转换状态
    BACKGROUND_STABLE_STATE,  //后台稳定状态
    NETWORK_DISCONNECTED_STATE,  //当前的网络状态是断开的
}
