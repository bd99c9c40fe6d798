package com.syretra.inception.infrastructure.bean;

/**
 * One detail of a story being published: its content and type ("text" or "attachment").
 */
public class UploadContent {
    private String content;
    private String type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}
