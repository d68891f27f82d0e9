/*
 * Holds the hazard detail response: a status code and a show object whose fields describe one
 * hazard. They cover who checked it and where, its category, severity and deadline, the people
 * responsible, its photos and its current rectification result. Nearly every field is a string,
 * even coded ones such as type and levelInfluence, so comparisons must use string codes. The
 * punishmentFlag is the only int.
 */
package com.example.retygu.smartSite.model.safetyControl;

import java.util.List;

/**
 * 隐患详情, as the safety and quality detail screens show it.
 */
public class HiddenTroubleDetailModel {

    private int status;
    private ShowBean show;

    public int getStatus() {
        return status;
    }

    public ShowBean getShow() {
        return show;
    }

    public static class ShowBean {
        private String rectificationResult;//0-4
        private String checkUser;//检查人
        private String floorOrder;//楼号
        private String floor;//楼层
        private String type;//0设备 1现场
        private String device;//设备类型id
        /**
         * Its meaning depends on type: a device hazard ("0") stores a device id here, so reading
         * it as an area is right only when type is "1".
         */
        private String area_check;//检查区域,设备隐患时为设备id
        private String content;//隐患分类
        private String levelInfluence;//0严重 1一般
        private String checkTime;
        private String deadline;
        private String userLiable;//整改人
        private String find;//班组
        private int punishmentFlag;
        private String requirement;
        private String user_nunciatus;//通知人
        /**
         * These photos arrive already as a list, unlike the comma-separated photos of a
         * rectification record.
         */
        private List<String> photos;
        /**
         * The level is a string here but an int in the hazard list entries.
         */
        private String level;

        public String getRectificationResult() {
            return rectificationResult;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public String getFloorOrder() {
            return floorOrder;
        }

        public String getFloor() {
            return floor;
        }

        public String getType() {
            return type;
        }

        public String getDevice() {
            return device;
        }

        public String getArea_check() {
            return area_check;
        }

        public String getContent() {
            return content;
        }

        public String getLevelInfluence() {
            return levelInfluence;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getUserLiable() {
            return userLiable;
        }

        public String getFind() {
            return find;
        }

        public int getPunishmentFlag() {
            return punishmentFlag;
        }

        public String getRequirement() {
            return requirement;
        }

        public String getUser_nunciatus() {
            return user_nunciatus;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public String getLevel() {
            return level;
        }
    }
}
