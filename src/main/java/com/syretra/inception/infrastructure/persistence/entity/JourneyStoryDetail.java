/*
 * Mutable row for one part of a locally queued story, linked to its story by journeyStoryId and
 * placed by orderIndex. JourneyStoryBean's queue constructor reads type: a "text" row supplies the
 * story text from content, and any other row adds its filePath to the thumbnails.
 */
package com.syretra.inception.infrastructure.persistence.entity;

/**
 * One detail row of a local story (table journeystorydetails): type "text" or "attachment";
 * an attachment's content is its uploaded address, null until uploaded.
 */
public class JourneyStoryDetail {
    private String id;
    private String journeyStoryId;
    private String type;
    private String content;
    /**
     * Local file of an attachment; JourneyStoryBean shows it before the upload.
     */
    private String filePath;
    /**
     * Stored as a string, so compare it numerically when ordering; as text, "10" sorts before "2".
     */
    private String orderIndex;

    public JourneyStoryDetail() {
    }

    /**
     * Six positional strings: id and journeyStoryId sit side by side, and content and filePath
     * too, so a swap compiles without warning.
     */
    public JourneyStoryDetail(String id, String journeyStoryId, String type, String content, String filePath, String orderIndex) {
        this.id = id;
        this.journeyStoryId = journeyStoryId;
        this.type = type;
        this.content = content;
        this.filePath = filePath;
        this.orderIndex = orderIndex;
    }

    public String getJourneyStoryId() {
        return journeyStoryId;
    }

    public void setJourneyStoryId(String journeyStoryId) {
        this.journeyStoryId = journeyStoryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        this.orderIndex = orderIndex;
    }
}
