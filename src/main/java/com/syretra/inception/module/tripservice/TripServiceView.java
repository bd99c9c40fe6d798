/*
 * Callbacks the trip-service presenter uses to drive its fragment.
 */
package com.syretra.inception.module.tripservice;

public interface TripServiceView {
    void jumpToServiceDetail(int position);

    void reLoadUrl();
}
