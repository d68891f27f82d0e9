/*
 * Holds the alarm response: a status code and a list of alarm records. Each record has a
 * specification, an identifier, a creation time, a driver, a read flag and the alarms raised with
 * it. The read flag is the only field with a setter, so a caller can mark a record read on the
 * local object after the data arrives.
 */
package com.example.retygu.smartSite.model.riskWarning;

import java.util.List;

/**
 * 风险报警: the project's alarm records, each with its alarms. A record is read once all of its
 * alarms are.
 */
public class RiskWarningInfoModel {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String specification;
        private String identifier;
        private String ctime;
        private String driver;
        /** 0 unread, 1 read. */
        private int isRead;
        private List<AlarmListBean> alarmList;

        public String getSpecification() {
            return specification;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getCtime() {
            return ctime;
        }

        public String getDriver() {
            return driver;
        }

        public int getIsRead() {
            return isRead;
        }

        /**
         * Setting this changes only the local object, and nothing in this class reports the change
         * back.
         */
        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public List<AlarmListBean> getAlarmList() {
            return alarmList;
        }

        public static class AlarmListBean {

            private int alarmId;
            private String alarm_info;
            /**
             * Each alarm has its own int level, separate from the record it belongs to.
             */
            private int level;

            public int getAlarmId() {
                return alarmId;
            }

            public String getAlarm_info() {
                return alarm_info;
            }

            public int getLevel() {
                return level;
            }
        }
    }
}
