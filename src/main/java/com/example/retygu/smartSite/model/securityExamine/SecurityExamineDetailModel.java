/*
 * Wraps one patrol record under show, whose check time, checker and place are strings; show stays
 * null unless filled from outside, so callers check getShow() before reading its fields.
 */
package com.example.retygu.smartSite.model.securityExamine;

/**
 * The latest patrol record of a label (showInspectRfid).
 */
public class SecurityExamineDetailModel {

    private ShowBean show;

    public ShowBean getShow() {
        return show;
    }

    public static class ShowBean {

        private String timeCheck;
        private String checkUser;
        private String addr;

        public String getTimeCheck() {
            return timeCheck;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public String getAddr() {
            return addr;
        }
    }
}
