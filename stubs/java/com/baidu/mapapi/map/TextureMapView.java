// Stand-in for the Baidu map SDK's TextureMapView: a ViewGroup usable in layouts that shows a
// BaiduMap (see BaseMapView), with a zoom control that showZoomControls shows or hides.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends BaseMapView {
    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }
}
