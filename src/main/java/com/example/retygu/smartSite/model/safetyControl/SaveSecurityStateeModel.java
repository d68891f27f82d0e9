package com.example.retygu.smartSite.model.safetyControl;

/**
 * Answer of saving a safety rectification.
 */
public class SaveSecurityStateeModel {

    private int status;

    public int getStatus() {
        return status;
    }
}
