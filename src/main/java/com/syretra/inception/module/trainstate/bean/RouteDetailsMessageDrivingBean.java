/*
 * Data holders for a driving route reply, with no logic, nested as reply, data, result, routes,
 * steps and locations. Each step offers an optional encoded path and its origin and destination
 * points. The ResultBean and StepsBean here also serve as base classes: the saved-plan result in
 * AttentionConfigurationBean extends this ResultBean, and transit steps extend this StepsBean.
 */
package com.syretra.inception.module.trainstate.bean;

import java.util.List;

/**
 * Reply of /dynamic/getRouteDetailMessage for traffic "driving" (Baidu direction shape).
 */
public class RouteDetailsMessageDrivingBean {
    /**
     * success has no getter; callers read only data.
     */
    private boolean success;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        /**
         * Also the superclass of the saved plan's ResultBean, so both kinds of reply expose routes
         * through getRoutes.
         */
        public static class ResultBean {
            private List<RoutesBean> routes;

            public List<RoutesBean> getRoutes() {
                return routes;
            }

            /** A driving or walking route: distance in metres, duration in seconds. */
            public static class RoutesBean {
                private int distance;
                private int duration;
                private List<StepsBean> steps;

                public int getDistance() {
                    return distance;
                }

                public int getDuration() {
                    return duration;
                }

                public List<StepsBean> getSteps() {
                    return steps;
                }

                /** One step; path is "lng,lat;lng,lat;..." or null. */
                public static class StepsBean {
                    /**
                     * direction has no getter; only the path and the two locations are readable.
                     */
                    private int direction;
                    private String path;
                    private LocationBean stepOriginLocation;
                    private LocationBean stepDestinationLocation;

                    /**
                     * Decoding means splitting on ';' and then on ',', with longitude before
                     * latitude, the reverse of LatLng's argument order. When null, the origin and
                     * destination locations are the step's only points.
                     */
                    public String getPath() {
                        return path;
                    }

                    public LocationBean getStepOriginLocation() {
                        return stepOriginLocation;
                    }

                    public LocationBean getStepDestinationLocation() {
                        return stepDestinationLocation;
                    }

                    /** A point, BD-09 longitude and latitude. */
                    public static class LocationBean {
                        /**
                         * Stored longitude first, while Baidu's LatLng constructor takes latitude
                         * first.
                         */
                        private double lng;
                        private double lat;

                        public double getLng() {
                            return lng;
                        }

                        public double getLat() {
                            return lat;
                        }
                    }
                }
            }
        }
    }
}
