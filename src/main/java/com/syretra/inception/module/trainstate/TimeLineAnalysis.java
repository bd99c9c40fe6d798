/*
 * Forwards the JSON string delivered by the XutilsPackage.Analysis callback, unchanged, to the
 * held fragment's _lambda$initTimeLineData$107 method.
 */
package com.syretra.inception.module.trainstate;

import com.syretra.inception.common.XutilsPackage;

final class TimeLineAnalysis implements XutilsPackage.Analysis {
    private final TrainStateFragment fragment;

    TimeLineAnalysis(TrainStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void JsonAnalysis(String json) {
        fragment._lambda$initTimeLineData$107(json);
    }
}
