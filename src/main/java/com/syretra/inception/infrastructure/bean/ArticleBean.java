package com.syretra.inception.infrastructure.bean;

import java.util.List;

/**
 * One information article (or, with type "banner", the banner row the adapter builds). upperIndex
 * is set by the adapter: the position of the group the article belongs to.
 */
public class ArticleBean {
    private String type;
    private String title;
    private String ctime;
    private String attachmentUrl1;
    private String attachmentUrl2;
    private String attachmentUrl3;
    private String detailUrl;
    private List<ArticleBean> bannerList;
    private int upperIndex;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCtime() {
        return ctime;
    }

    public String getAttachmentUrl1() {
        return attachmentUrl1;
    }

    public String getAttachmentUrl2() {
        return attachmentUrl2;
    }

    public String getAttachmentUrl3() {
        return attachmentUrl3;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public List<ArticleBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<ArticleBean> bannerList) {
        this.bannerList = bannerList;
    }

    public int getUpperIndex() {
        return upperIndex;
    }

    public void setUpperIndex(int upperIndex) {
        this.upperIndex = upperIndex;
    }
}
