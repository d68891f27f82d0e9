/*
 * Holds the rectification history of one hazard: a status code and a list of entries. Each entry
 * has an id, a review state, photos, a time and the user who entered it.
 */
package com.example.retygu.smartSite.model.qualityControl;

import java.util.List;

/**
 * 整改记录: the rectifications entered for one hazard.
 */
public class QualityRecordListModel {

    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String status;//2待复查 3复查不通过 4复查通过
        /**
         * Splitting on commas gives the paths, so "a.jpg,b.jpg" yields two paths.
         */
        private String photos;//逗号分隔的照片路径
        private String time;
        private String userName;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getPhotos() {
            return photos;
        }

        public String getTime() {
            return time;
        }

        public String getUserName() {
            return userName;
        }
    }
}
