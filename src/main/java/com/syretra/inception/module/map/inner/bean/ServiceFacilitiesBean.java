/*
 * Data holders for the facility reply, with no logic and getters only. DataBean holds the
 * station's centre and two opposite box corners as separate doubles. It also holds a list of
 * FacilityServicesBean, each naming a group with a list of FirstFacilityListBean. Each of those
 * names a kind with a list of SecondFacilityListBean, the single facilities. Only the innermost
 * class is Serializable, since a list of it is put into BDIndoorMapActivity's intent.
 */
package com.syretra.inception.module.map.inner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A whole /diagram/getServiceFacilitiesByStationId response; its data holds the station's facility
 * tree (service group, then facility kind, then the single facilities with their position) and
 * the station's centre and bounding box.
 */
public class ServiceFacilitiesBean {
    /**
     * Stays null if the reply carried no data; callers must check before reading the tree.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Top of the tree: one entry per service group.
         */
        private List<FacilityServicesBean> facilityServices;
        /**
         * Station centre, longitude and latitude kept as separate doubles rather than as one
         * point.
         */
        private double longitude;
        private double latitude;
        /**
         * The right-top and left-bottom pairs are two opposite corners of the station's box. A
         * LatLng built from them needs latitude first.
         */
        private double rightTopLongitude;
        private double rightTopLatitude;
        private double leftBottomLongitude;
        private double leftBottomLatitude;

        public List<FacilityServicesBean> getFacilityServices() {
            return facilityServices;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getRightTopLongitude() {
            return rightTopLongitude;
        }

        public double getRightTopLatitude() {
            return rightTopLatitude;
        }

        public double getLeftBottomLongitude() {
            return leftBottomLongitude;
        }

        public double getLeftBottomLatitude() {
            return leftBottomLatitude;
        }

        public static class FacilityServicesBean {
            /**
             * The group's display name. firstFacilityList holds the kinds under it, and either may
             * be null if absent from the reply.
             */
            private String firstFacilityName;
            private List<FirstFacilityListBean> firstFacilityList;

            public String getFirstFacilityName() {
                return firstFacilityName;
            }

            public List<FirstFacilityListBean> getFirstFacilityList() {
                return firstFacilityList;
            }

            public static class FirstFacilityListBean {
                /**
                 * The kind's display name. secondFacilityList holds the single facilities of that
                 * kind, the list BDIndoorMapActivity takes as "secondList".
                 */
                private String secondFacilityName;
                private List<SecondFacilityListBean> secondFacilityList;

                public String getSecondFacilityName() {
                    return secondFacilityName;
                }

                public List<SecondFacilityListBean> getSecondFacilityList() {
                    return secondFacilityList;
                }

                /**
                 * One facility: its name, floor and position. Serializable, as the list is handed
                 * to BDIndoorMapActivity as an extra.
                 */
                public static class SecondFacilityListBean implements Serializable {
                    /**
                     * Shown as the list row text in BDIndoorMapActivity.
                     */
                    private String name;
                    /**
                     * May be null or empty; BDIndoorMapActivity then shows the name without a
                     * floor suffix.
                     */
                    private String floor;
                    /**
                     * Turned into a marker with new LatLng(latitude, longitude), the reverse of
                     * the field order here.
                     */
                    private double longitude;
                    private double latitude;

                    public String getName() {
                        return name;
                    }

                    public String getFloor() {
                        return floor;
                    }

                    public double getLongitude() {
                        return longitude;
                    }

                    public double getLatitude() {
                        return latitude;
                    }
                }
            }
        }
    }
}
