package com.syretra.inception.infrastructure.bean;

/**
 * One detail (text or attachment) of a journey story as the server sends it.
 */
public class JourneyStoryDetailBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
