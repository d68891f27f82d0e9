package com.example.retygu.smartSite.model.projectProgress;

import java.util.List;

/**
 * 任务树: the tasks with their child tasks.
 */
public class ProjectScheduleTreeModel {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<ChildListBean> childList;

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public static class ChildListBean {

            private String child_name;

            public String getChild_name() {
                return child_name;
            }
        }
    }
}
