/*
 * Carries one int status read by its getter; nothing here assigns it.
 */
package com.example.retygu.smartSite.model.securityExamine;

public class SecurityIncreaseModel {

    private int status;

    public int getStatus() {
        return status;
    }
}
