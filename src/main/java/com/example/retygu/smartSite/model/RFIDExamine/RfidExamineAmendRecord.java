/*
 * Holds the answer to a request for an RFID hazard's review history. It carries a status code and
 * the list of reviews. Each review gives its reviewer, remark, verdict, time and photos, and links
 * to the rectification it judged. Both nested types expose getters only, so nothing in them
 * changes after they are filled.
 */
package com.example.retygu.smartSite.model.RFIDExamine;

import java.util.List;

/**
 * The reviews of an RFID hazard (getRfidReviewList), newest first, each with the rectification it
 * judged (null when none).
 */
public class RfidExamineAmendRecord {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String review_user;
        private String illustrate;
        /** 合格 or 不合格. */
        private String status;
        private String review_time;
        private List<String> photoList;
        /**
         * The rectification's status uses the codes "3" and "4", while the review's own status
         * holds the text verdict, so the two must not be compared directly.
         */
        private RectifyBean rectify;

        public String getReview_user() {
            return review_user;
        }

        public String getIllustrate() {
            return illustrate;
        }

        public String getStatus() {
            return status;
        }

        public String getReview_time() {
            return review_time;
        }

        public List<String> getPhotoList() {
            return photoList;
        }

        public RectifyBean getRectify() {
            return rectify;
        }
    }

    /**
     * The rectification a review judged is nested inside each DataBean rather than listed on its
     * own.
     */
    public static class RectifyBean {

        private String userName;
        private String time;
        /** "4" qualified, "3" unqualified on review. */
        private String status;
        private List<String> resultPhotos;

        public String getUserName() {
            return userName;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        public List<String> getResultPhotos() {
            return resultPhotos;
        }
    }
}
