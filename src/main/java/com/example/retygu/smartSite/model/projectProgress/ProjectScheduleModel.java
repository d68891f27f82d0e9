/*
 * Holds one page of progress records: a status code and a list. Each entry has a task id, one
 * photo, a description, its building name, its floor and the photo time.
 */
package com.example.retygu.smartSite.model.projectProgress;

import java.util.List;

/**
 * 整体进展列表: one page of the progress records of a building and month.
 */
public class ProjectScheduleModel {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The taskId is the only numeric field and the key that tells entries apart; the rest are
         * display strings.
         */
        private int taskId;
        private String photo;
        private String describe;
        private String name;
        private String floor;
        private String photo_time;

        public int getTaskId() {
            return taskId;
        }

        public String getPhoto() {
            return photo;
        }

        public String getDescribe() {
            return describe;
        }

        public String getName() {
            return name;
        }

        public String getFloor() {
            return floor;
        }

        public String getPhoto_time() {
            return photo_time;
        }
    }
}
