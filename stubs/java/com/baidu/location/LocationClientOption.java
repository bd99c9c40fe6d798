// Stand-in for the Baidu location SDK's LocationClientOption: whether GPS is used (the fix is then
// reported as a GPS fix), the coordinate type (the configured position is taken as given in it)
// and whether the address is wanted.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02";
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
