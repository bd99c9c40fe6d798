/*
 * Carries one information group parsed from a list reply. The getters return fields exactly as
 * parsed, so callers must handle null for any key the server leaves out.
 */
package com.syretra.inception.infrastructure.bean;

import java.util.List;

/**
 * One information group (a railway bureau or station): its header data, optional banner and
 * articles.
 */
public class JourneyInformationContentBean {
    private String name;
    private String title;
    private String iconUrl;
    private String topColor;
    /**
     * Banner articles are kept apart from the main articles in articleDtoList; either list may be
     * null or empty.
     */
    private List<ArticleBean> bannerList;
    private List<ArticleBean> articleDtoList;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTopColor() {
        return topColor;
    }

    public List<ArticleBean> getBannerList() {
        return bannerList;
    }

    public List<ArticleBean> getArticleDtoList() {
        return articleDtoList;
    }
}
