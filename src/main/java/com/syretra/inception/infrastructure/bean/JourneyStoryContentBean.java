/*
 * Holds one piece of story text. It can be built empty and filled by setContent, or built with the
 * text directly.
 */
package com.syretra.inception.infrastructure.bean;

public class JourneyStoryContentBean {

    private String content;

    public JourneyStoryContentBean(String content1) {
        content = content1;
    }

    public JourneyStoryContentBean(){}

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
