package com.example.retygu.smartSite.model.projectProgress;

import java.util.List;

/**
 * 任务树的一层: the children of a node; an empty data means the node is a leaf.
 */
public class ProjectScheduleNewTreeModel {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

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
