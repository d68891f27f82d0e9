/*
 * Holds one page of hazard list entries beside a status code. Each entry has its id, an icon, its
 * building and floor, its rectification state, its check time and an int level.
 */
package com.example.retygu.smartSite.model.qualityControl;

import java.util.List;

/**
 * One page of a hazard list (安全/质量隐患).
 */
public class QualityControlModel {

    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String floorIcon;
        private String floorOrder;//楼号
        private String floor;//楼层
        /**
         * This is a string, so comparisons against the state codes must use string values such as
         * "1", not ints.
         */
        private String statusResult;//1待整改 2已整改未复查 3复查不通过 4复查通过
        private String checkTime;
        /**
         * The level is an int here, while the hazard detail's level is a string.
         */
        private int level;

        public String getId() {
            return id;
        }

        public String getFloorIcon() {
            return floorIcon;
        }

        public String getFloorOrder() {
            return floorOrder;
        }

        public String getFloor() {
            return floor;
        }

        public String getStatusResult() {
            return statusResult;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public int getLevel() {
            return level;
        }
    }
}
