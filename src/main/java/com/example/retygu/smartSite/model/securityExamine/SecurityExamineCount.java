package com.example.retygu.smartSite.model.securityExamine;

/**
 * Number of the user's patrol records (showInspectRfidCount).
 */
public class SecurityExamineCount {

    private int show;

    public int getShow() {
        return show;
    }
}
