package com.example.retygu.smartSite.model.RFIDExamine;

import java.util.List;

/**
 * One page of getRfidDeviceCheckList: type 0 the inspections (巡查履历), types 1 to 4 the hazards
 * of that status.
 */
public class RFIDListModel {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** int: RFIDFragment puts it in the intent as it is, and the details screen reads an int. */
        private int id;
        private String labelNo;
        private String device_name;
        /** 待整改, 已整改未复查, 复查不通过, 复查通过 (or 合格 for a passed inspection). */
        private String status;
        private String timeCheck;
        private String photo;
        private int level;

        public int getId() {
            return id;
        }

        public String getLabelNo() {
            return labelNo;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getStatus() {
            return status;
        }

        public String getTimeCheck() {
            return timeCheck;
        }

        public String getPhoto() {
            return photo;
        }

        public int getLevel() {
            return level;
        }
    }
}
