package com.example.retygu.common.model;

import java.util.List;

/**
 * The home menu the user's role grants: one entry per menu name, each carrying the role's type.
 */
public class UserMenuModel {

    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /** 菜单名, e.g. 工程概述; "" when the role grants none. */
        private String name;
        private int roleType;

        public String getName() {
            return name;
        }

        public int getRoleType() {
            return roleType;
        }
    }
}
