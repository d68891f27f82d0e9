/*
 * Holds a list of project members, each with a numeric id and a name, read only through getters;
 * nothing in the class assigns the fields, so they stay null or zero unless filled from outside.
 */
package com.example.retygu.smartSite.model.safetyControl;

import java.util.List;

/**
 * 项目人员.
 */
public class ProjectUserInfoModel {

    private List<ListBean> list;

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
