package com.syretra.inception.module.trainstate.bean;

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

                public static class ResultBean extends RouteDetailsMessageTransitBean.DataBean.ResultBean {
                }
            }
        }
    }
}
