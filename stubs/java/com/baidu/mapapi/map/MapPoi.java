// Stand-in for the Baidu map SDK's MapPoi (a labelled point on the base map). This map draws no
// POI labels, so none is ever clicked; the type exists for OnMapClickListener.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
