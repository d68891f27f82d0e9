package com.example.retygu.smartSite.model.RFIDExamine;

/**
 * The results a check item can be given, as listed in the choice dialog.
 */
public class RfidExamineContentClickModel {

    public static class DataBean {

        private String exaid;
        private String exacontent;

        public String getExaid() {
            return exaid;
        }

        public void setExaid(String exaid) {
            this.exaid = exaid;
        }

        public String getExacontent() {
            return exacontent;
        }

        public void setExacontent(String exacontent) {
            this.exacontent = exacontent;
        }
    }
}
