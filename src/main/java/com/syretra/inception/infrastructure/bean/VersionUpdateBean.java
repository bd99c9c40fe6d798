/*
 * Carries whether an update is available. The flag is set at construction and read or changed
 * through getIsUpdate and setIsUpdate.
 */
package com.syretra.inception.infrastructure.bean;

public class VersionUpdateBean {

    private boolean isUpdate;

    private String message;
    private String downloadUrl;

    public VersionUpdateBean(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

}
