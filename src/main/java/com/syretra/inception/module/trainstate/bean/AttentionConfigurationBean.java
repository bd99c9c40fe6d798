/*
 * Data holders for a configuration reply, with no logic. DataBean holds the weather at both ends,
 * the end and check times, and minute counts for getting in and collecting a ticket. It also holds
 * configurationDto, the saved plan. The saved plan's routeJson result extends the driving reply's
 * ResultBean, so a stored route is read exactly like a fresh driving route.
 */
package com.syretra.inception.module.trainstate.bean;

/**
 * Reply of /dynamic/getAttentionConfiguration read for a driving or walking plan. Times are epoch milliseconds.
 */
public class AttentionConfigurationBean {
    /**
     * code and message have no getters; of the top-level fields, only data is read.
     */
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String departWeather;
        private String arriveWeather;
        private long endTime;
        private long checkTime;
        /**
         * Minute counts are taken straight from the reply; the bean does no arithmetic with them
         * or with the times above.
         */
        private int suitInMinutes;
        private int latestInMinutes;
        private int getTicketMinutes;
        /**
         * The getter is named isIsGetTicket after the field; isSameTransit has no getter at all.
         */
        private boolean isGetTicket;
        private boolean isSameTransit;
        /**
         * Carries its own isGetTicket, distinct from this DataBean's field.
         */
        private ConfigurationDtoBean configurationDto;

        public String getDepartWeather() {
            return departWeather;
        }

        public String getArriveWeather() {
            return arriveWeather;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getCheckTime() {
            return checkTime;
        }

        public int getSuitInMinutes() {
            return suitInMinutes;
        }

        public int getLatestInMinutes() {
            return latestInMinutes;
        }

        public int getGetTicketMinutes() {
            return getTicketMinutes;
        }

        public boolean isIsGetTicket() {
            return isGetTicket;
        }

        public ConfigurationDtoBean getConfigurationDto() {
            return configurationDto;
        }

        /** The saved departure plan; null when none was committed. */
        public static class ConfigurationDtoBean {
            /**
             * departSite is readable, while departLongitude and departLatitude are kept as strings
             * without getters.
             */
            private String departSite;
            private String departLongitude;
            private String departLatitude;
            private String traffic;
            private int routeIndex;
            /**
             * Read through isHasConfigure, following the same is-prefix naming as the ticket flag.
             */
            private boolean hasConfigure;
            private boolean isGetTicket;
            private RouteJsonBean routeJson;

            public String getDepartSite() {
                return departSite;
            }

            public String getTraffic() {
                return traffic;
            }

            public int getRouteIndex() {
                return routeIndex;
            }

            public boolean isHasConfigure() {
                return hasConfigure;
            }

            public boolean isIsGetTicket() {
                return isGetTicket;
            }

            public RouteJsonBean getRouteJson() {
                return routeJson;
            }

            /** The route saved with the configuration. */
            public static class RouteJsonBean {
                private ResultBean result;

                public ResultBean getResult() {
                    return result;
                }

                /**
                 * Empty subclass: it inherits routes from the driving reply's ResultBean, so
                 * distance, duration and step paths come out the same way.
                 */
                public static class ResultBean extends RouteDetailsMessageDrivingBean.DataBean.ResultBean {
                }
            }
        }
    }
}
