/*
 * Holds a status code and a list of DataBean entries, each with a device's id, name, address and
 * the units involved. The class has only getters, with no setters or constructors, so its private
 * fields hold values only when something writes them directly, such as a reflection-based parser.
 */
package com.example.retygu.smartSite.model.RFIDDevice;

import java.util.List;

/**
 * The project's devices a label can be bound to (getRfidDeviceList).
 */
public class RFIDReceiveModel {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The id is a String, so compare ids with equals rather than ==.
         */
        private String id;
        private String deviceName;
        private String pName;
        private String addr;
        private String clientUnit;
        private String rentalUnit;
        private String constructionUnit;
        private String installationUnit;

        public String getId() {
            return id;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getPName() {
            return pName;
        }

        public String getAddr() {
            return addr;
        }

        public String getClientUnit() {
            return clientUnit;
        }

        public String getRentalUnit() {
            return rentalUnit;
        }

        public String getConstructionUnit() {
            return constructionUnit;
        }

        public String getInstallationUnit() {
            return installationUnit;
        }
    }
}
