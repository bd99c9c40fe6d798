/*
 * Holds the train detail reply as Gson fills it. The outer bean carries code, message and a
 * DataBean. DataBean carries the trip, its two stations, their weather and coordinates, the times,
 * a depart rule and a list of notices. Only getters are defined, so values come from
 * deserialization alone and nothing here changes them. Absent keys leave strings, lists and nested
 * beans null and the numeric fields 0.
 */
package com.syretra.inception.module.trainstate.bean;

import java.util.List;

/**
 * Reply of /dynamic/getTrainDetailMessage; DataBean is also the data of /dynamic/getTrainRunDetail.
 * Gson maps the fields by name. TrainDetailActivity writes the bean back to JSON and reads it by key,
 * so every key the screen reads is declared here, even the ones without a getter.
 */
public class TrainDetailMessageBean {
    private String code;
    private String message;
    /**
     * Null when the reply carries no data key, so callers of getData must check it before reading
     * any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String attentionId;
        private String identity;
        /** waiting, check, notarrive, stopcheck, depart, arrive or offline. */
        private String status;
        private String trainNumber;
        private String departStation;
        private String arriveStation;
        /**
         * The station ids and train-run-stop ids are String fields, so Gson accepts them whether
         * the JSON gives them quoted or as bare numbers.
         */
        private String departStationId;
        private String arriveStationId;
        private String departTrainRunStopId;
        private String arriveTrainRunStopId;
        private String waitingHall;
        private String ticketChecker;
        private String departWeatherImgUrl;
        private String arriveWeatherImgUrl;
        private String departWeatherUrl;
        private String arriveWeatherUrl;
        /**
         * Temperatures and coordinates are strings too; a caller doing arithmetic on them must
         * parse them and handle a null or empty value.
         */
        private String departTemperature;
        private String arriveTemperature;
        private String departLongitude;
        private String departLatitude;
        private String arriveLongitude;
        private String arriveLatitude;
        private String allCourseTime;
        private String stationPlatform;
        private String exitEntrance;
        /** Epoch milliseconds. */
        private long departDateTime;
        /**
         * Same unit as departDateTime; both read 0 when their key is absent, which is the epoch
         * rather than a missing time.
         */
        private long arriveDateTime;
        /** Minutes late: 0 on time, -1 undetermined. */
        private int delay;
        /**
         * Null when the reply has no departRule; its own status takes a subset of DataBean's
         * status values.
         */
        private DepartRuleBean departRule;
        /**
         * Null, not empty, when the key is absent, so iterate only after a null check.
         */
        private List<NoticeListBean> noticeList;

        public String getAttentionId() {
            return attentionId;
        }

        public String getIdentity() {
            return identity;
        }

        public String getStatus() {
            return status;
        }

        public String getTrainNumber() {
            return trainNumber;
        }

        public String getDepartStation() {
            return departStation;
        }

        public String getArriveStation() {
            return arriveStation;
        }

        public String getDepartStationId() {
            return departStationId;
        }

        public String getArriveStationId() {
            return arriveStationId;
        }

        public String getWaitingHall() {
            return waitingHall;
        }

        public String getTicketChecker() {
            return ticketChecker;
        }

        public String getDepartWeatherImgUrl() {
            return departWeatherImgUrl;
        }

        public String getArriveWeatherImgUrl() {
            return arriveWeatherImgUrl;
        }

        public String getDepartWeatherUrl() {
            return departWeatherUrl;
        }

        public String getArriveWeatherUrl() {
            return arriveWeatherUrl;
        }

        public String getDepartTemperature() {
            return departTemperature;
        }

        public String getArriveTemperature() {
            return arriveTemperature;
        }

        public String getDepartLongitude() {
            return departLongitude;
        }

        public String getDepartLatitude() {
            return departLatitude;
        }

        public String getArriveLongitude() {
            return arriveLongitude;
        }

        public String getArriveLatitude() {
            return arriveLatitude;
        }

        public String getAllCourseTime() {
            return allCourseTime;
        }

        public String getStationPlatform() {
            return stationPlatform;
        }

        public String getExitEntrance() {
            return exitEntrance;
        }

        public long getDepartDateTime() {
            return departDateTime;
        }

        public long getArriveDateTime() {
            return arriveDateTime;
        }

        public int getDelay() {
            return delay;
        }

        public DepartRuleBean getDepartRule() {
            return departRule;
        }

        public List<NoticeListBean> getNoticeList() {
            return noticeList;
        }

        /**
         * Pairs a minute count with a status; a missing key leaves minutes at 0 and status null.
         */
        public static class DepartRuleBean {
            private int minutes;
            /** check, stopcheck, depart or arrive. */
            private String status;

            public int getMinutes() {
                return minutes;
            }

            public String getStatus() {
                return status;
            }
        }

        public static class NoticeListBean {
            /**
             * level, ctime, name and content map to the notice keys of the same names; a missing
             * level or ctime reads as 0.
             */
            private int level;
            private long ctime;
            private String name;
            private String content;

            public int getLevel() {
                return level;
            }

            public long getCtime() {
                return ctime;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
