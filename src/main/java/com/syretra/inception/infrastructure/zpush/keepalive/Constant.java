/*
 * Timing values shared by the push keep-alive code. SLEEP_TIME is 600000 milliseconds, which is
 * ten minutes.
 */
package com.syretra.inception.infrastructure.zpush.keepalive;

/**
 * 常量类
 */

public class Constant {
    public static final int SPAN = 4 * 60;                 // 默认keep alive interval
    public static final int STEP = 60;                     // 步进变量
    public static final int SLEEP_TIME = 10 * 60 * 1000;   // 每次处理MQTT的循环，睡眠时间
}
