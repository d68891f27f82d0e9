/*
 * Holds the building-and-floor response as a two-level list. Each building entry names the
 * building and lists its floors, and each floor carries an int id with its name. The payload sits
 * under list, not under data as in several sibling responses.
 */
package com.example.retygu.smartSite.model.projectProgress;

import java.util.List;

/**
 * 楼号及楼层: each building of the project with its floors.
 */
public class AllFloorModel {

    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private List<FloorsBean> floors;

        public String getName() {
            return name;
        }

        public List<FloorsBean> getFloors() {
            return floors;
        }

        public static class FloorsBean {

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
}
