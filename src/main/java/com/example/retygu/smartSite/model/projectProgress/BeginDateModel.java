package com.example.retygu.smartSite.model.projectProgress;

/**
 * 项目开工日期: the project's beginDate ("yyyy-MM-dd"), the first month of the progress filter.
 */
public class BeginDateModel {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String beginDate;

        public String getBeginDate() {
            return beginDate;
        }
    }
}
