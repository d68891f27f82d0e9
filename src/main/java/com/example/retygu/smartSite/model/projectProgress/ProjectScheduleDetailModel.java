/*
 * Holds the detail response for one progress record: a status code and a data object. The object
 * gives the task name, the reporting user, the planned and actual begin and end dates, the
 * progress status, the reason and the deviation. It also gives the weather at the time, a
 * description and all photos. Every value is a string except the photo list, and the class exposes
 * only getters, so each value reaches the screen exactly as delivered.
 */
package com.example.retygu.smartSite.model.projectProgress;

import java.util.List;

/**
 * 进度详情: one progress record with its task, weather and photos.
 */
public class ProjectScheduleDetailModel {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String task_name;
        private String photo_user;
        private String status_name;
        /**
         * The planned and actual dates come as four separate strings. Any deviation shown comes
         * from the deviation field, not from comparing these dates here.
         */
        private String begin_date_plan;
        private String end_date_plan;
        private String begin_date_actual;
        private String end_date_actual;
        private String process_status;
        private String reason;
        private String deviation;
        private String weather;
        private String temperature;
        private String wind;
        private String describe;
        /**
         * A list of photo paths, unlike the single photo string of the list-page entries.
         */
        private List<String> all_photo;

        public String getTask_name() {
            return task_name;
        }

        public String getPhoto_user() {
            return photo_user;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getBegin_date_plan() {
            return begin_date_plan;
        }

        public String getEnd_date_plan() {
            return end_date_plan;
        }

        public String getBegin_date_actual() {
            return begin_date_actual;
        }

        public String getEnd_date_actual() {
            return end_date_actual;
        }

        public String getProcess_status() {
            return process_status;
        }

        public String getReason() {
            return reason;
        }

        public String getDeviation() {
            return deviation;
        }

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWind() {
            return wind;
        }

        public String getDescribe() {
            return describe;
        }

        public List<String> getAll_photo() {
            return all_photo;
        }
    }
}
