/*
 * Holds a message text and an end location string, set once by the constructor and read through
 * two getters.
 */
package com.syretra.inception.module.trainnavigation;

public class EventBusEnd {
    private String mMsg;
    private String mLocEnd;

    public EventBusEnd(String msg,String locEnd) {
        this.mMsg= msg;
        this.mLocEnd = locEnd;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getmLocEnd() {
        return mLocEnd;
    }
}
