package com.syretra.inception.infrastructure.zpush.statemachine;

/**
 * 状态机目前支持的所有可能发生的事件类型
 */
public enum EventType {
    /**
     * Handled only while there is no current state. It picks the foreground or background active
     * state.
     */
    START_EVENT,  //启动时触发事件
    TO_BACKGROUND_EVENT, //程序进入后台事件
    TO_FOREGROUND_EVENT, //程序进入前台事件
    TIME_OUT_EVENT, //进入转换态发生的超时事件
    HEARTBEAT_DISCONNECTED_EVENT,  //心跳包网络断开
    HEARTBEAT_CONNECTED_EVENT, //心跳包连接
    NETWORK_DISCONNECTED_EVENT, //socket网络一定要重连
    NETWORK_CONNECTED_EVENT,     //网络在心跳包之前就连接上
    TO_BACKGROUND_STABLE_EVENT,  //进入后台稳定态
    CONNECTED_TO_FOREGROUND_EVENT,  //连接断开之后进入前台发生连接事件
    CONNECTED_TO_BACKGROUND_EVENT,  //连接断开之后在后台发生连接事件
}
