package com.example.retygu.smartSite.fragment.safetyControl;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.safetyControl.HiddenTroubleDetailActivity;
import com.example.retygu.smartSite.fragment.quality.QualityControlAllFragment;

/**
 * Lists all safety hazards (type 0): QualityControlAllFragment with the safety endpoint and
 * detail screen.
 */
public class SafetyHiddenTroubleAllFragment extends QualityControlAllFragment {

    public SafetyHiddenTroubleAllFragment() {
        listUrl = R.string.securityRetrievalByCategory;
        detailScreen = HiddenTroubleDetailActivity.class;
    }
}
