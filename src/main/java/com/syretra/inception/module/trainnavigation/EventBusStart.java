/*
 * Event received by BusLineActivity: type "start" sends msg to the start field, and any other type
 * sends it to the end field.
 */
package com.syretra.inception.module.trainnavigation;

public class EventBusStart {
    private String mType;
    private String mMsg;

    public EventBusStart(String type,String msg) {
        this.mType= type;
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getmType() {
        return mType;
    }
}
