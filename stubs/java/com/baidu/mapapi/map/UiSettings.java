// Stand-in for the Baidu map SDK's UiSettings: the gesture switches of a map (the view pans only
// when scrolling is enabled; the other switches are kept).
package com.baidu.mapapi.map;

public class UiSettings {
    boolean scroll = true, zoom = true, rotate = true, overlooking = true, compass = true;

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scroll = zoom = rotate = overlooking = enabled;
    }
}
