/*
 * Stored form of an in-app message: the fields of SiteMessageBean plus the read flag. Every field
 * is set once through the constructor and only read afterwards, since no setters exist.
 */
package com.syretra.inception.infrastructure.persistence.entity;

/**
 * A stored in-app message (table sitemessages); isRead is "0" unread, "1" read.
 */
public class SiteMessage {
    private String title;
    private String content;
    private String sourceId;
    private String sourceType;
    private String userId;
    private String deviceToken;
    /**
     * A millisecond string, as in SiteMessageBean; any ordering by time must parse it first.
     */
    private String ctime;
    private String utime;
    private String isRead;

    /**
     * Nine positional strings. A new unread message takes isRead "0" and a read one takes "1".
     * Swapping ctime with utime, or userId with deviceToken, compiles silently.
     */
    public SiteMessage(String title, String content, String sourceId, String sourceType, String userId,
                       String deviceToken, String ctime, String utime, String isRead) {
        this.title = title;
        this.content = content;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.userId = userId;
        this.deviceToken = deviceToken;
        this.ctime = ctime;
        this.utime = utime;
        this.isRead = isRead;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getCtime() {
        return ctime;
    }

    public String getUtime() {
        return utime;
    }

    public String getIsRead() {
        return isRead;
    }
}
