package com.example.retygu.smartSite.model.RFIDDevice;

/**
 * Answer of bindLabelNo and deviceReturn: isSuccess 1 when the binding changed.
 */
public class BindLabelNoModel {

    private int status;
    private int isSuccess;

    public int getStatus() {
        return status;
    }

    public int getIsSuccess() {
        return isSuccess;
    }
}
