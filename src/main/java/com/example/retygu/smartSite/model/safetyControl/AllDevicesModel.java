/*
 * Holds the device-type list as entries of an int id and a type name, under list and with no
 * status code.
 */
package com.example.retygu.smartSite.model.safetyControl;

import java.util.List;

/**
 * 设备类型.
 */
public class AllDevicesModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String type;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
