package com.example.retygu.smartSite.fragment.rfidExamine;

import com.example.retygu.smartSite.activity.RFIDExamine.RFIDHiddenTroubleDetailActivity;

/**
 * Paged list of RFID check records requested with type "1" (待整改); its subclasses list the other
 * types. Tapping a row opens the hazard detail. It is RFIDAmendFragment with another type and
 * detail screen.
 */
public class RFIDNotAmendFragment extends RFIDAmendFragment {

    public RFIDNotAmendFragment() {
        type = "1";
        detailScreen = RFIDHiddenTroubleDetailActivity.class;
    }
}
