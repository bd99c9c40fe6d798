// Stand-in for the Baidu search SDK's TaxiInfo: the estimated taxi fare of a driving route.
package com.baidu.mapapi.search.core;

public class TaxiInfo {
    private final float totalPrice;

    public TaxiInfo(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }
}
