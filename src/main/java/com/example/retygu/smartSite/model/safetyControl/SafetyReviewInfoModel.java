/*
 * Holds an answer status and a list of hazard reviews, where each review carries its note, its
 * numeric outcome, photos, reviewer and time, plus a nested RectifyBean for the rectification it
 * judged. Every field is read only through a getter and nothing here assigns it, so an absent list
 * or rectify stays null.
 */
package com.example.retygu.smartSite.model.safetyControl;

import java.util.List;

/**
 * 复查记录: each review of a hazard, with the rectification it judged.
 */
public class SafetyReviewInfoModel {

    /**
     * Status of the whole answer, separate from each review's own status.
     */
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String illustrate;//复查说明
        private int status;//3不合格 4合格
        private List<String> photo;
        private String reviewTime;
        private String reviewUser;
        private RectifyBean rectify;

        public String getIllustrate() {
            return illustrate;
        }

        public int getStatus() {
            return status;
        }

        public List<String> getPhoto() {
            return photo;
        }

        public String getReviewTime() {
            return reviewTime;
        }

        public String getReviewUser() {
            return reviewUser;
        }

        public RectifyBean getRectify() {
            return rectify;
        }
    }

    public static class RectifyBean {
        private String userName;
        private String time;
        /**
         * Unlike the review's int status, the rectification's status is kept as a String.
         */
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
