/*
 * Holds a list of readings, one DataBean per entry, under an integer status code. Each DataBean
 * pairs a measured value with a matching _rated value for range, height, moment and weight, and
 * also keeps a String status and an identifier. The class stores these numbers without comparing
 * them, so any check of a value against its rated limit happens in the code that reads them.
 * Unlike the RFID models, neither class implements Serializable, so instances cannot go into a
 * Bundle or Intent as Serializable extras.
 */
package com.example.retygu.smartSite.model.towerControl;

import java.util.List;

/**
 * 塔机状态、信息表
 * */
public class TowerBean {

    private int status;
    /**
     * data is null until setData runs, so code that iterates it must handle null as well as an
     * empty list.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All numeric fields are doubles that default to 0.0 when never set, so a rated value of
         * 0.0 may simply be unset; dividing a reading by it gives Infinity or NaN rather than an
         * exception.
         */
        private double crange;
        private double crange_rated;
        private String cstatus;
        private double height;
        private double height_rated;
        private String identifier;
        private double moment;
        private double moment_rated;
        private double weight;
        private double weight_rated;

        public double getCrange() {
            return crange;
        }

        public void setCrange(double crange) {
            this.crange = crange;
        }

        public double getCrange_rated() {
            return crange_rated;
        }

        public void setCrange_rated(double crange_rated) {
            this.crange_rated = crange_rated;
        }

        public String getCstatus() {
            return cstatus;
        }

        public void setCstatus(String cstatus) {
            this.cstatus = cstatus;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public double getHeight_rated() {
            return height_rated;
        }

        public void setHeight_rated(double height_rated) {
            this.height_rated = height_rated;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public double getMoment() {
            return moment;
        }

        public void setMoment(double moment) {
            this.moment = moment;
        }

        public double getMoment_rated() {
            return moment_rated;
        }

        public void setMoment_rated(double moment_rated) {
            this.moment_rated = moment_rated;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public double getWeight_rated() {
            return weight_rated;
        }

        public void setWeight_rated(double weight_rated) {
            this.weight_rated = weight_rated;
        }
    }
}
