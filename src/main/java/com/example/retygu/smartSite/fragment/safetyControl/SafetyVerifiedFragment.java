package com.example.retygu.smartSite.fragment.safetyControl;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.safetyControl.HiddenTroubleDetailActivity;
import com.example.retygu.smartSite.fragment.quality.QualityVerifiedFragment;

/**
 * Lists safety hazards of type "4": QualityVerifiedFragment with the safety endpoint, refresh
 * action and detail screen.
 */
public class SafetyVerifiedFragment extends QualityVerifiedFragment {

    public SafetyVerifiedFragment() {
        listUrl = R.string.securityRetrievalByCategory;
        updateAction = "com.example.safety.updata";
        detailScreen = HiddenTroubleDetailActivity.class;
    }
}
