/*
 * Keeps two booleans and a URL fixed when a request is set up; when the XutilsPackage.Analysis
 * callback delivers the JSON reply, passes all three with it to _lambda$getRouteDetail$119.
 */
package com.syretra.inception.module.trainstate;

import com.syretra.inception.common.XutilsPackage;

final class RouteDetailAnalysis implements XutilsPackage.Analysis {
    private final TrainStateFragment fragment;
    private final boolean flag;
    private final boolean otherFlag;
    /**
     * Final fields, so the reply handler sees the values this particular request was made with.
     */
    private final String url;

    RouteDetailAnalysis(TrainStateFragment fragment, boolean flag, boolean otherFlag, String url) {
        this.fragment = fragment;
        this.flag = flag;
        this.otherFlag = otherFlag;
        this.url = url;
    }

    @Override
    public void JsonAnalysis(String json) {
        fragment._lambda$getRouteDetail$119(flag, otherFlag, url, json);
    }
}
