package com.example.retygu.smartSite.model.qualityControl;

/**
 * Answer of saving a quality rectification.
 */
public class SaveQualityStateModel {

    private int status;

    public int getStatus() {
        return status;
    }
}
