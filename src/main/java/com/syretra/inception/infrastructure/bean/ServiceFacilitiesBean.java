package com.syretra.inception.infrastructure.bean;

/**
 * A station's facilities and bounding box (/diagram/getServiceFacilitiesByStationId): the data part
 * of the map screens' own bean, so the whole response can be handed on to
 * ServiceFacilitiesInStationActivity, which reads it back with that bean.
 */
public class ServiceFacilitiesBean extends com.syretra.inception.module.map.inner.bean.ServiceFacilitiesBean.DataBean {
}
