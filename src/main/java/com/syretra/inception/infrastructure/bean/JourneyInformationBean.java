package com.syretra.inception.infrastructure.bean;

import java.util.List;

/**
 * One page of information groups (data of /information/getInformationList).
 */
public class JourneyInformationBean {
    private List<JourneyInformationContentBean> content;

    public List<JourneyInformationContentBean> getContent() {
        return content;
    }
}
