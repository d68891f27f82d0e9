/*
 * Holds the project's buildings as a list of id-and-name entries under data, beside a status code.
 * Unlike AllFloorModel, it carries no floors.
 */
package com.example.retygu.smartSite.model.projectProgress;

import java.util.List;

/**
 * 整体进展楼号: the buildings of the project.
 */
public class ProjectScheduleParentModel {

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
