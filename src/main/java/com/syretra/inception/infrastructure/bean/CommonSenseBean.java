/*
 * Read-only holder for one travel common-sense category: its identity, title, image address,
 * description and articles. It has no setters, so every field is filled by deserialization and
 * stays null when the reply omits its key.
 */
package com.syretra.inception.infrastructure.bean;

import java.util.List;

/**
 * A travel common-sense category with its articles.
 */
public class CommonSenseBean {
    private String id;
    private String title;
    private String imgUrl;
    private String description;
    private List<CommonArticleBean> commonArticleDtos;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public List<CommonArticleBean> getCommonArticleDtos() {
        return commonArticleDtos;
    }
}
