package com.example.retygu.smartSite.model.RFIDExamine;

/**
 * Answer of updateCheckStatus: isSuccess 1 when the rectification was recorded.
 */
public class RfidExamineUpdateCheckStatusModel {

    private int status;
    private int isSuccess;

    public int getStatus() {
        return status;
    }

    public int getIsSuccess() {
        return isSuccess;
    }
}
