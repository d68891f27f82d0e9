package com.example.retygu.smartSite.fragment.safetyControl;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.safetyControl.HiddenTroubleDetailActivity;
import com.example.retygu.smartSite.fragment.quality.QualityControlNotAmendFragment;

/**
 * Lists safety hazards of type "1": QualityControlNotAmendFragment with the safety endpoint,
 * refresh action and detail screen.
 */
public class SafetyControlNotAmendFragment extends QualityControlNotAmendFragment {

    public SafetyControlNotAmendFragment() {
        listUrl = R.string.securityRetrievalByCategory;
        updateAction = "com.example.safety.updata";
        detailScreen = HiddenTroubleDetailActivity.class;
    }
}
