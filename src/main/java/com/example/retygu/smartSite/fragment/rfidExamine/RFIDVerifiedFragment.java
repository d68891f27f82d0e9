package com.example.retygu.smartSite.fragment.rfidExamine;

/**
 * Paged list of RFID check records requested with type "4" (复查通过).
 */
public class RFIDVerifiedFragment extends RFIDNotAmendFragment {

    public RFIDVerifiedFragment() {
        type = "4";
    }
}
