/*
 * Holds the project overview response: a status code and one flat data object. The object's
 * descriptive fields cover the address, investment, dates, structure, area, the participating
 * units and a photo. Every field is a plain string with a getter only, so dates and amounts stay
 * as delivered, and any formatting or parsing falls to whatever displays them.
 */
package com.example.retygu.smartSite.model.projectDetail;

/**
 * 工程概述: the project's overview card.
 */
public class ProjectInfoModel {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String addr;
        private String invest;
        private String qualification;
        /**
         * The contract and start dates are strings, not date types, so comparing or sorting them
         * needs parsing.
         */
        private String contract_date;
        private String begin_date;
        private String duration;
        private String structure_type;
        private String area;
        private String scale;
        private String structure;
        /**
         * The investment and the cost are separate strings with no unit attached, and nothing here
         * relates one to the other.
         */
        private String cost;
        private String construction_area;
        private String supervision_unit;
        private String bulider_unit;
        private String design_unit;
        private String comments;
        /**
         * The photo is a single string, unlike the lists of photo paths that the progress detail
         * response uses.
         */
        private String photo;

        public String getName() {
            return name;
        }

        public String getAddr() {
            return addr;
        }

        public String getInvest() {
            return invest;
        }

        public String getQualification() {
            return qualification;
        }

        public String getContract_date() {
            return contract_date;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public String getDuration() {
            return duration;
        }

        public String getStructure_type() {
            return structure_type;
        }

        public String getArea() {
            return area;
        }

        public String getScale() {
            return scale;
        }

        public String getStructure() {
            return structure;
        }

        public String getCost() {
            return cost;
        }

        public String getConstruction_area() {
            return construction_area;
        }

        public String getSupervision_unit() {
            return supervision_unit;
        }

        public String getBulider_unit() {
            return bulider_unit;
        }

        public String getDesign_unit() {
            return design_unit;
        }

        public String getComments() {
            return comments;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
