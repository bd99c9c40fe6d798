package com.syretra.inception.common.utils;

import com.baidu.mapapi.model.LatLng;

public class BaiDuMapUtil {

    /**
     * "a,b" to new LatLng(a, b): the first number is the latitude. Points picked on the map and
     * stored locations are "lat,lng"; the route callers build "lng,lat" text and swap the two
     * fields of the result themselves.
     */
    public static LatLng convertStringToLatLng(String str) {
        String[] parts = str.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    /**
     * A duration in seconds as text, e.g. "1小时5分钟" or "12分钟".
     */
    public static String getFriendlyTime(int seconds) {
        int minutes = (seconds + 59) / 60;
        if (minutes >= 60) {
            return minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
        }
        return minutes + "分钟";
    }

    /**
     * A distance in metres as text, e.g. "850米" or "3.2公里".
     */
    public static String getFriendlyLength(int meters) {
        if (meters >= 1000) {
            return String.format(java.util.Locale.US, "%.1f公里", meters / 1000f);
        }
        return meters + "米";
    }
}
