package com.example.retygu.smartSite.fragment.safetyControl;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.safetyControl.HiddenTroubleDetailRectifyActivity;
import com.example.retygu.smartSite.fragment.quality.QualityControlAmendFragment;

/**
 * Lists safety hazards of type "2": QualityControlAmendFragment with the safety endpoint, refresh
 * action and detail screen.
 */
public class SafetyControlAmendFragment extends QualityControlAmendFragment {

    public SafetyControlAmendFragment() {
        listUrl = R.string.securityRetrievalByCategory;
        updateAction = "com.example.safety.updata";
        detailScreen = HiddenTroubleDetailRectifyActivity.class;
    }
}
