/*
 * Mutable holder for one in-app message as received: title and body, the source it points to, the
 * owning user and device token, and creation and update times. It holds the same fields as the
 * stored SiteMessage except the read flag that SiteMessage adds, and every field has a plain
 * getter and setter with no checks.
 */
package com.syretra.inception.infrastructure.bean;

/**
 * An in-app message as the server sends it; ctime and utime are millisecond strings.
 */
public class SiteMessageBean {
    private String title;
    private String content;
    /**
     * Together with sourceType, this names what the message refers to; neither value is validated
     * here.
     */
    private String sourceId;
    private String sourceType;
    private String userId;
    private String deviceToken;
    /**
     * Kept as a string, so callers parse it to a long before comparing or formatting it; an absent
     * value stays null.
     */
    private String ctime;
    private String utime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }
}
