/*
 * Holds the hazard count response as a status code and a show object of four int counters, one per
 * rectification state. The payload key is show, not data.
 */
package com.example.retygu.smartSite.model.qualityControl;

/**
 * 隐患分类统计: the number of hazards in each of the four tabs.
 */
public class CategoryModel {

    private int status;
    private ShowBean show;

    public int getStatus() {
        return status;
    }

    public ShowBean getShow() {
        return show;
    }

    public static class ShowBean {
        /**
         * An int counter left unset reads as 0, so an absent state shows as no hazards.
         */
        private int notRectification;//待整改
        private int rectification;//待复查
        private int notVerified;//复查不通过
        private int verified;//复查通过

        public int getNotRectification() {
            return notRectification;
        }

        public int getRectification() {
            return rectification;
        }

        public int getNotVerified() {
            return notVerified;
        }

        public int getVerified() {
            return verified;
        }
    }
}
