package com.example.retygu.smartSite.model.safetyControl;

/**
 * Answer of saving a hazard or a review.
 */
public class AddReviewModel {

    private int status;

    public int getStatus() {
        return status;
    }
}
