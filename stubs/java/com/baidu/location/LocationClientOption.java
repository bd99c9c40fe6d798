// Stand-in for the Baidu location SDK's LocationClientOption: the settings the app makes. The
// stand-in reports the configured position as given, so none of them changes the report.
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }
}
