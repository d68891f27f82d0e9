/*
 * Carries one loadometer response: a status code and a single data object. Its three counters
 * summarise weighings overall, today and this month, and a list holds the individual weighings.
 * The counters and the list arrive together, and nothing here checks that they agree.
 */
package com.example.retygu.smartSite.model.materialControl;

import java.util.List;

/**
 * 物料监控: the project's loadometer weighings, counted overall, today and this month, and listed.
 */
public class MaterialInfoModel {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int field left unset reads as 0, not null, so a zero count cannot be told apart from
         * an absent one.
         */
        private int total_num;
        private int today_num;
        private int this_month_num;
        private List<DetailListBean> detailList;

        public int getTotal_num() {
            return total_num;
        }

        public int getToday_num() {
            return today_num;
        }

        public int getThis_month_num() {
            return this_month_num;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        /**
         * One weighing: the lorry, its material, the net weight in tonnes and the weighing time.
         */
        public static class DetailListBean {

            private String car_number;
            private String material_name;
            /**
             * The weight is a string, so any sum or comparison needs it parsed first.
             */
            private String weight;
            private String time;

            public String getCar_number() {
                return car_number;
            }

            public String getMaterial_name() {
                return material_name;
            }

            public String getWeight() {
                return weight;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
