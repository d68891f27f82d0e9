/*
 * Holds an answer status and a list of hazard entries, each giving its status text, hazard kind,
 * name, checking user, liable user and check time as strings. Values are read only through getters
 * and nothing in the class assigns them.
 */
package com.example.retygu.smartSite.model.workRemind;

import java.util.List;

/**
 * 工作提醒: the project's hazards with their checker, rectifier and status.
 */
public class WorkRemindInfoModel {

    private int status;
    /**
     * Stays null unless filled from outside, since the class gives no empty default.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** 待整改, 已整改未复查, 复查不通过 or 复查通过. */
        private String status;
        private String danger_kind;
        private String name;
        private String user_check;
        private String user_liable;
        private String time_check;

        public String getStatus() {
            return status;
        }

        public String getDanger_kind() {
            return danger_kind;
        }

        public String getName() {
            return name;
        }

        public String getUser_check() {
            return user_check;
        }

        public String getUser_liable() {
            return user_liable;
        }

        public String getTime_check() {
            return time_check;
        }
    }
}
