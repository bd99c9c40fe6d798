package com.syretra.inception.module.trainstate.bean;

/**
 * Reply of /dynamic/getRouteDetailMessage for traffic "walking": the same shape as driving's.
 */
public class RouteDetailsMessageWalkingBean extends RouteDetailsMessageDrivingBean {
}
