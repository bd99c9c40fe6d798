package com.syretra.inception.module.trainstate.bean;

import java.util.List;

/**
 * Reply of /dynamic/getAttentionConfiguration read for a saved transit plan; only the route is used.
 */
public class AttentionConfigurationForTransitBean {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ConfigurationDtoBean configurationDto;

        public ConfigurationDtoBean getConfigurationDto() {
            return configurationDto;
        }

        /** The saved departure plan; null when none was committed. */
        public static class ConfigurationDtoBean {
            private String traffic;
            private int routeIndex;
            private RouteJsonBean routeJson;

            public RouteJsonBean getRouteJson() {
                return routeJson;
            }

            /** The route saved with the configuration. */
            public static class RouteJsonBean {
                private ResultBean result;

                public ResultBean getResult() {
                    return result;
                }

                public static class ResultBean {
                    private List<RoutesBean> routes;

                    public List<RoutesBean> getRoutes() {
                        return routes;
                    }

                    /** A transit route; the first scheme is drawn. */
                    public static class RoutesBean {
                        private int distance;
                        private int duration;
                        private List<SchemeBean> scheme;

                        public List<SchemeBean> getScheme() {
                            return scheme;
                        }

                        /** One way to ride a transit route; steps is a list of legs, each a list of steps. */
                        public static class SchemeBean {
                            private int distance;
                            private int duration;
                            private List<List<StepsBean>> steps;

                            public int getDistance() {
                                return distance;
                            }

                            public int getDuration() {
                                return duration;
                            }

                            public List<List<StepsBean>> getSteps() {
                                return steps;
                            }

                            @Override
                            public String toString() {
                                return "SchemeBean{distance=" + distance + ", duration=" + duration + ", steps=" + (steps == null ? 0 : steps.size()) + "}";
                            }

                            /** One step; path is "lng,lat;lng,lat;..." or null. */
                            public static class StepsBean {
                                private VehicleBean vehicle;
                                private String path;
                                private LocationBean stepOriginLocation;
                                private LocationBean stepDestinationLocation;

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
                                    private double lng;
                                    private double lat;

                                    public double getLng() {
                                        return lng;
                                    }

                                    public double getLat() {
                                        return lat;
                                    }
                                }

                                /** The line ridden on a transit step; null for a walk. */
                                public static class VehicleBean {
                                    private String name;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
