/*
 * Holds the JSON reply for the home header: a status and the current project's figures. Gson fills
 * these private fields by matching JSON names, so a field renamed here no longer receives its
 * value.
 */
package com.example.retygu.common.model;

/**
 * 首页: the current project's figures shown in the home header.
 */
public class ProjectHomeInfoModel {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Any figure missing from the JSON keeps its default: 0 for the int fields, null for the
         * strings.
         */
        private String name;
        /** 完成百分比, 0 to 100. */
        private int accompulishPercent;
        /** 未整改的安全隐患数. */
        private int unSecurityNum;
        /** 未整改的质量隐患数. */
        private int unQualityNum;
        /** 未巡检的RFID设备数. */
        private int unInspectRfidNum;
        /** 人数. */
        private int kind;
        /** 班组数. */
        private int shift;
        /** 用水量(吨). */
        private String warterQuality;
        /** 用电量(度). */
        private String powerQuality;

        public String getName() {
            return name;
        }

        public int getAccompulishPercent() {
            return accompulishPercent;
        }

        public int getUnSecurityNum() {
            return unSecurityNum;
        }

        public int getUnQualityNum() {
            return unQualityNum;
        }

        public int getUnInspectRfidNum() {
            return unInspectRfidNum;
        }

        public int getKind() {
            return kind;
        }

        public int getShift() {
            return shift;
        }

        /**
         * Water and power arrive as strings, so whatever text the server sends is kept as is, with
         * no number parsing.
         */
        public String getWarterQuality() {
            return warterQuality;
        }

        public String getPowerQuality() {
            return powerQuality;
        }
    }
}
