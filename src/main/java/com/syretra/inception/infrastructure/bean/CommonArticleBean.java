/*
 * Holds one article row's fields for list display; detailUrl has only a getter, so it comes only
 * from parsed data, while the other fields can also be set when rows are built in code.
 */
package com.syretra.inception.infrastructure.bean;

/**
 * A common-sense article row. The presenters also build "title" and "more" rows from it;
 * upperIndex then holds the category id.
 */
public class CommonArticleBean {
    private String title;
    private String detailUrl;
    private String type;
    private String content;
    private String imageUrl;
    /**
     * Kept as text, unlike the int upperIndex of ArticleBean.
     */
    private String upperIndex;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailUrl() {
        return detailUrl;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUpperIndex() {
        return upperIndex;
    }

    public void setUpperIndex(String upperIndex) {
        this.upperIndex = upperIndex;
    }
}
