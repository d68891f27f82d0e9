/*
 * Holds the team list response: a list of entries, each with a display name and a string id kept
 * in deviceId, and no status code at all.
 */
package com.example.retygu.smartSite.model.qualityControl;

import java.util.List;

/**
 * 班组列表.
 */
public class ClassGroupModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String deviceId;//班组id

        public String getName() {
            return name;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
