/*
 * Page of story comments; setContent lets JourneyStoryBean.addNewLocalComment attach a list when
 * the parsed page has none.
 */
package com.syretra.inception.infrastructure.bean;

import java.util.List;

/**
 * One page of comments and the number of pages.
 */
public class JourneyStoryCommentListBean {
    private List<JourneyStoryCommentBean> content;
    /**
     * Stays 0 when the reply has no page count.
     */
    private int pageCount;

    public List<JourneyStoryCommentBean> getContent() {
        return content;
    }

    public void setContent(List<JourneyStoryCommentBean> content) {
        this.content = content;
    }

    public int getPageCount() {
        return pageCount;
    }
}
