package com.syretra.inception.module.trainstate.presenter;

/**
 * Posted over EventBus when a timeline request fails. port names the failed request, e.g.
 * "getAttentionConfiguration" or "getRouteDetailMessageForTransit".
 */
public class TimeLineRequestErrorBean {
    private String port;
    private Throwable throwable;

    public TimeLineRequestErrorBean(String port, Throwable throwable) {
        this.port = port;
        this.throwable = throwable;
    }

    public String getPort() {
        return port;
    }
}
