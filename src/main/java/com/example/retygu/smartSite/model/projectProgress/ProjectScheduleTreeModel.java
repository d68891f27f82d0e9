package com.example.retygu.smartSite.model.projectProgress;

/**
 * 任务树: a task's child tasks, by name.
 */
public class ProjectScheduleTreeModel {

    public static class DataBean {

        public static class ChildListBean {

            private String child_name;

            public String getChild_name() {
                return child_name;
            }
        }
    }
}
