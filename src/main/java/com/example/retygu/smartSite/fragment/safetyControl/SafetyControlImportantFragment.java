package com.example.retygu.smartSite.fragment.safetyControl;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.safetyControl.HiddenTroubleDetailActivity;
import com.example.retygu.smartSite.fragment.quality.QualityControlImportantFragment;

/**
 * Lists safety hazards of type "3": QualityControlImportantFragment with the safety endpoint,
 * refresh action and detail screen.
 */
public class SafetyControlImportantFragment extends QualityControlImportantFragment {

    public SafetyControlImportantFragment() {
        listUrl = R.string.securityRetrievalByCategory;
        updateAction = "com.example.safety.updata";
        detailScreen = HiddenTroubleDetailActivity.class;
    }
}
