package com.example.retygu.smartSite.model.RFIDExamine;

import java.io.Serializable;
import java.util.List;

/**
 * The check items of a device (getRfidContentList). exaid/exacontent hold the result the user
 * picks on the phone (0 无此检查, 1 合格, 2 不合格); the items travel to the hazard form in an intent.
 */
public class RfidExamineContentModel {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String content;
        private String exaid;
        private String exacontent;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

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
