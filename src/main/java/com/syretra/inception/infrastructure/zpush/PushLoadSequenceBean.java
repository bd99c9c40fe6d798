package com.syretra.inception.infrastructure.zpush;

/**
 * A parsed push: its text, its sequence number (the notification id) and its extra.
 */
public class PushLoadSequenceBean {
    private String message;
    private int sequence;
    private PushExtraBean extra;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public PushExtraBean getExtra() {
        return extra;
    }

    public void setExtra(PushExtraBean extra) {
        this.extra = extra;
    }
}
