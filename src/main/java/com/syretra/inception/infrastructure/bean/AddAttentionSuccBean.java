package com.syretra.inception.infrastructure.bean;

/**
 * Data of /dynamic/addAttention. type says which stations are inside the service range:
 * none, depart, arrive or all for a rider; pickarrive or picknone for pickOne.
 */
public class AddAttentionSuccBean {
    private String attentionId;
    private String departStationName;
    private String arriveStationName;
    private String type;

    public String getAttentionId() {
        return attentionId;
    }

    public String getDepartStationName() {
        return departStationName;
    }

    public String getArriveStationName() {
        return arriveStationName;
    }

    public String getType() {
        return type;
    }
}
