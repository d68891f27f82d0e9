/*
 * Holds five integer counts under a status code. The outer class wraps one DataBean, and the
 * DataBean stores plain ints and does no arithmetic, so nothing here keeps totalCount equal to the
 * sum of the other four counts. Both classes are Serializable, and counts that were never set read
 * as 0.
 */
package com.example.retygu.smartSite.model.RFIDExamine;

import java.io.Serializable;

public class RFIDCheckNumModel implements Serializable {


    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The fields are primitive ints, so a count that was never set cannot be told apart from a
     * real zero.
     */
    public static class DataBean implements Serializable {
        private int totalCount;
        private int notRectification;
        private int rectification;
        private int rectificated;
        private int notVerified;

        public int getRectificated() {
            return rectificated;
        }

        public void setRectificated(int rectificated) {
            this.rectificated = rectificated;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getNotRectification() {
            return notRectification;
        }

        public void setNotRectification(int notRectification) {
            this.notRectification = notRectification;
        }

        public int getNotVerified() {
            return notVerified;
        }

        public void setNotVerified(int notVerified) {
            this.notVerified = notVerified;
        }

        public int getRectification() {
            return rectification;
        }

        public void setRectification(int rectification) {
            this.rectification = rectification;
        }
    }

}
