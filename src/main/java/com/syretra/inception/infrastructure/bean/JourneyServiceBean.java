package com.syretra.inception.infrastructure.bean;

import java.util.List;

/**
 * The services of one station (/diagram/getJourneyServicesByStationId) and the token that opens
 * their pages without a login.
 */
public class JourneyServiceBean {

    private String avoidLoginToken;
    private List<StationServiceDtos> stationServiceDtos;

    public String getAvoidLoginToken() {
        return avoidLoginToken;
    }

    public List<StationServiceDtos> getStationServiceDtos() {
        return stationServiceDtos;
    }

    /**
     * One service tile. status is "open" or "unopen"; color is "#RRGGBB".
     */
    public static class StationServiceDtos {

        private String name;
        private String status;
        private String serviceAddress;
        private String iconUrl;
        private String description;
        private String color;

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getServiceAddress() {
            return serviceAddress;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getColor() {
            return color;
        }
    }
}
