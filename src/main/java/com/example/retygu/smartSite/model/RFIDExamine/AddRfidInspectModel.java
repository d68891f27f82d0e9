package com.example.retygu.smartSite.model.RFIDExamine;

/**
 * Answer of addRfidInspect: isSuccess 1 when the inspection was recorded, inspectId its id (sent
 * on as rfid_id with the hazard of the failed items).
 */
public class AddRfidInspectModel {

    private int status;
    private int isSuccess;
    private int inspectId;

    public int getStatus() {
        return status;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public int getInspectId() {
        return inspectId;
    }
}
