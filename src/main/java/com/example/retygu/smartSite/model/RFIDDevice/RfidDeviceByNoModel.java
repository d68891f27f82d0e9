/*
 * Holds one device record for a single lookup, together with an integer status code. The outer
 * class carries only the status and one DataBean, and the DataBean holds eleven String fields
 * behind plain getters and setters that do no checks or conversions. Both classes implement
 * Serializable, so an instance can be written with Java serialization or put into an Android
 * Bundle or Intent as a Serializable extra. Until a setter runs, data and every String field are
 * null and status is 0.
 */
package com.example.retygu.smartSite.model.RFIDDevice;

import java.io.Serializable;

public class RfidDeviceByNoModel implements Serializable {


    /**
     * data is a single object, not a list, so one response holds at most one device record; it
     * stays null when unset.
     */
    private DataBean data;
    private int status;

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
     * Static nested, so it can be created and serialized without an enclosing instance; every
     * field is a String, including id and height, so callers must parse them if they need numbers.
     */
    public static class DataBean implements Serializable{


        private String id;
        private String settlePosition;
        private String settleHeight;
        private String requisitionId;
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

        public void setId(String id) {
            this.id = id;
        }

        public String getRequisitionId() {
            return requisitionId;
        }

        public void setRequisitionId(String requisitionId) {
            this.requisitionId = requisitionId;
        }

        public String getSettleHeight() {
            return settleHeight;
        }

        public void setSettleHeight(String settleHeight) {
            this.settleHeight = settleHeight;
        }

        public String getSettlePosition() {
            return settlePosition;
        }

        public void setSettlePosition(String settlePosition) {
            this.settlePosition = settlePosition;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        /**
         * The second letter of getPName is upper-case, so JavaBeans introspection names this
         * property PName rather than pName, while the field keeps the name pName.
         */
        public String getPName() {
            return pName;
        }

        public void setPName(String p) {
            pName = p;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getClientUnit() {
            return clientUnit;
        }

        public void setClientUnit(String clientUnit) {
            this.clientUnit = clientUnit;
        }

        public String getRentalUnit() {
            return rentalUnit;
        }

        public void setRentalUnit(String rentalUnit) {
            this.rentalUnit = rentalUnit;
        }

        public String getConstructionUnit() {
            return constructionUnit;
        }

        public void setConstructionUnit(String constructionUnit) {
            this.constructionUnit = constructionUnit;
        }

        public String getInstallationUnit() {
            return installationUnit;
        }

        public void setInstallationUnit(String installationUnit) {
            this.installationUnit = installationUnit;
        }
    }
}
