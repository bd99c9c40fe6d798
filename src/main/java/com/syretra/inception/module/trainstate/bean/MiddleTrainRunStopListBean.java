package com.syretra.inception.module.trainstate.bean;

import java.util.List;

/**
 * Reply of /dynamic/getMiddleTrainRunStopList: the stops of the followed train between the depart
 * and the arrive stop, in order. Shown by TrainScheduleAdapter.
 */
public class MiddleTrainRunStopListBean {
    private String code;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String trainRunStopId;
        private String stationId;
        private String stationName;
        private String stopOrder;
        /** Epoch milliseconds; -1 or null at the first stop. */
        private String arriveTime;
        /** Epoch milliseconds; -1 or null at the last stop. */
        private String departTime;
        private int stayMinutes;
        /** True once the train has left this stop. */
        private boolean passed;

        public String getStationName() {
            return stationName;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public String getDepartTime() {
            return departTime;
        }

        public int getStayMinutes() {
            return stayMinutes;
        }

        public boolean isPassed() {
            return passed;
        }

        @Override
        public String toString() {
            return stopOrder + " " + stationName;
        }
    }
}
