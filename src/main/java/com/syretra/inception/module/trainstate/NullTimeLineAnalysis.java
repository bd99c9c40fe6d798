/*
 * Receives a JSON string through the XutilsPackage.Analysis callback and hands it unchanged to the
 * held fragment's _lambda$null$108 method.
 */
package com.syretra.inception.module.trainstate;

import com.syretra.inception.common.XutilsPackage;

final class NullTimeLineAnalysis implements XutilsPackage.Analysis {
    private final TrainStateFragment fragment;

    NullTimeLineAnalysis(TrainStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void JsonAnalysis(String json) {
        fragment._lambda$null$108(json);
    }
}
