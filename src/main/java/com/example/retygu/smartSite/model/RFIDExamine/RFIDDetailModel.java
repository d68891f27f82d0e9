/*
 * Holds the detail of one record under an integer status code; the nested DataBean mixes int,
 * String and List<String> fields behind plain accessors. Nothing is computed or checked here, and
 * each getter returns exactly what its setter stored. Both classes implement Serializable, but
 * writing an instance succeeds only if the List objects in photoPathList and itemList are
 * themselves serializable, as java.util.ArrayList is.
 */
package com.example.retygu.smartSite.model.RFIDExamine;

import java.io.Serializable;
import java.util.List;

public class RFIDDetailModel implements Serializable {

    /**
     * The outer status is an int and is separate from the String status inside DataBean; setting
     * one never changes the other.
     */
    private int status;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean implements Serializable {

        /**
         * Int fields default to 0 when never set, so a zero here cannot be told apart from a
         * missing value; String fields default to null instead.
         */
        private int punishment_flag;
        private String requirement;
        private int user_check;
        private int level_influence;
        private int type;
        private String user_check_name;
        private String user_liable_name;
        private int level;
        /**
         * time_check and deadline share one declaration and are both plain Strings; no date
         * parsing or format rule is applied, so the stored text comes back unchanged.
         */
        private String time_check,deadline;
        private String user_nunciatus_name;

        private String status;
        private String shift_name;
        private String device_name;
        private String area_check,label_no;

        /**
         * The getters return the stored list itself, so a caller that changes the returned list
         * also changes the list held by this object.
         */
        private List<String>photoPathList;
        private List<String>itemList;

        public List<String> getItemList() {
            return itemList;
        }

        public void setItemList(List<String> itemList) {
            this.itemList = itemList;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getShift_name() {
            return shift_name;
        }

        public void setShift_name(String shift_name) {
            this.shift_name = shift_name;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getArea_check() {
            return area_check;
        }

        public void setArea_check(String area_check) {
            this.area_check = area_check;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getLabel_no() {
            return label_no;
        }

        public void setLabel_no(String label_no) {
            this.label_no = label_no;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel_influence() {
            return level_influence;
        }

        public void setLevel_influence(int level_influence) {
            this.level_influence = level_influence;
        }

        public int getPunishment_flag() {
            return punishment_flag;
        }

        public void setPunishment_flag(int punishment_flag) {
            this.punishment_flag = punishment_flag;
        }

        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public String getTime_check() {
            return time_check;
        }

        public void setTime_check(String time_check) {
            this.time_check = time_check;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUser_check() {
            return user_check;
        }

        public void setUser_check(int user_check) {
            this.user_check = user_check;
        }

        public String getUser_check_name() {
            return user_check_name;
        }

        public void setUser_check_name(String user_check_name) {
            this.user_check_name = user_check_name;
        }

        public String getUser_liable_name() {
            return user_liable_name;
        }

        public void setUser_liable_name(String user_liable_name) {
            this.user_liable_name = user_liable_name;
        }

        public String getUser_nunciatus_name() {
            return user_nunciatus_name;
        }

        public void setUser_nunciatus_name(String user_nunciatus_name) {
            this.user_nunciatus_name = user_nunciatus_name;
        }

        public List<String> getPhotoPathList() {
            return photoPathList;
        }

        public void setPhotoPathList(List<String> photoPathList) {
            this.photoPathList = photoPathList;
        }
    }
}
