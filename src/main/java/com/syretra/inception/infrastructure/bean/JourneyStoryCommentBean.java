package com.syretra.inception.infrastructure.bean;

/**
 * A comment on a journey story. sequence is the paging cursor of the comment list.
 */
public class JourneyStoryCommentBean {
    private String content;
    private String sourceNickname;
    private long sequence;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSourceNickname() {
        return sourceNickname;
    }

    public long getSequence() {
        return sequence;
    }
}
