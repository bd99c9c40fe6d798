package com.syretra.inception.infrastructure.bean;

/**
 * A station the user has recently travelled from or to (/dynamic/getLatestBeenStationList): the
 * same shape as a station with a home page.
 */
public class LatestBeenStationBean extends StationBean {
}
