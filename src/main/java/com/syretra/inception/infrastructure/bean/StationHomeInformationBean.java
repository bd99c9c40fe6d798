package com.syretra.inception.infrastructure.bean;

import java.util.List;

/**
 * The station home page (/diagram/getStationRelationList): colour, images, latest notice, the
 * modules the station offers and its newest articles.
 */
public class StationHomeInformationBean {

    private String homePageColor;
    private String latestNotice;
    private String homePageTopUrl;
    private String homePageBottomUrl;
    private String bannerLabelUrl;
    private double latitude;
    private double longitude;
    private List<StationRelationDto> stationRelationDtos;
    private List<ArticleDto> articleDtos;

    public String getHomePageColor() {
        return homePageColor;
    }

    public String getLatestNotice() {
        return latestNotice;
    }

    public String getHomePageTopUrl() {
        return homePageTopUrl;
    }

    public String getHomePageBottomUrl() {
        return homePageBottomUrl;
    }

    public String getBannerLabelUrl() {
        return bannerLabelUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<StationRelationDto> getStationRelationDtos() {
        return stationRelationDtos;
    }

    public List<ArticleDto> getArticleDtos() {
        return articleDtos;
    }

    /**
     * A module of the station home page, named e.g. "列车时刻表", with the address it opens.
     */
    public static class StationRelationDto {

        private String name;
        private String serviceAddress;

        public String getName() {
            return name;
        }

        public String getServiceAddress() {
            return serviceAddress;
        }
    }

    /**
     * A notice; ctime is in epoch milliseconds.
     */
    public static class ArticleDto {

        private String title;
        private String detailUrl;
        private long ctime;

        public String getTitle() {
            return title;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public long getCtime() {
            return ctime;
        }
    }
}
