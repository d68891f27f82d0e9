package com.example.retygu.smartSite.model.safetyControl;

/**
 * Answer of saving a safety rectification.
 */
public class SaveSecurityStateModel {

    private int status;

    public int getStatus() {
        return status;
    }
}
