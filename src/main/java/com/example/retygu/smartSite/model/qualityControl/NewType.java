package com.example.retygu.smartSite.model.qualityControl;

import java.util.List;

/**
 * One level of the hazard category tree; an empty list means the asked category is a leaf.
 */
public class NewType {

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
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
