package com.example.retygu.smartSite.fragment.rfidExamine;

/**
 * Paged list of RFID check records requested with type "3" (复查不通过).
 */
public class RFIDImportantFragment extends RFIDNotAmendFragment {

    public RFIDImportantFragment() {
        type = "3";
    }
}
