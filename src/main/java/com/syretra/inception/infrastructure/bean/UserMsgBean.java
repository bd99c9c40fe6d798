/*
 * Read-only holder for the user reply; all fields are filled by deserialization.
 */
package com.syretra.inception.infrastructure.bean;

/**
 * The logged-in user as the user endpoints return it.
 */
public class UserMsgBean {
    private String userId;
    private String username;
    private String nickname;
    private String mobile;
    /**
     * Token returned with the user reply; it stays null when the reply omits it.
     */
    private String userToken;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserToken() {
        return userToken;
    }
}
