package com.syretra.inception.infrastructure.zpush;

/**
 * The "extra" of a push: the followed train's attentionId, or the serviceAddress of a lost-item
 * push.
 */
public class PushExtraBean {
    private String attentionId;
    private String serviceAddress;

    public String getAttentionId() {
        return attentionId;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }
}
