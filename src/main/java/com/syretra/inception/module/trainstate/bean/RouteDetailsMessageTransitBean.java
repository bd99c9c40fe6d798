package com.syretra.inception.module.trainstate.bean;

import java.util.List;

/**
 * Reply of /dynamic/getRouteDetailMessage for traffic "transit" (Baidu direction shape).
 */
public class RouteDetailsMessageTransitBean {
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

                    /** One step, as a driving step, with the line ridden on it. */
                    public static class StepsBean extends RouteDetailsMessageDrivingBean.DataBean.ResultBean.RoutesBean.StepsBean {
                        private VehicleBean vehicle;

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
