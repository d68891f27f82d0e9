package com.example.retygu.smartSite.model.constructionControl;

import java.util.List;

/**
 * 绿色施工监控: the project's environment monitoring points and their latest readings.
 */
public class ConstructionBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Readings without units: PM in μg/m³, temperature in ℃, wind speed in m/s, noise in dB and
     * humidity in %.
     */
    public static class DataBean {

        private String name;
        private String pm25;
        private String pm10;
        private String temperature;
        private String wind_direction;
        private String wind_speed;
        private String noise;
        private String humidity;

        public String getName() {
            return name;
        }

        public String getPm25() {
            return pm25;
        }

        public String getPm10() {
            return pm10;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWind_direction() {
            return wind_direction;
        }

        public String getWind_speed() {
            return wind_speed;
        }

        public String getNoise() {
            return noise;
        }

        public String getHumidity() {
            return humidity;
        }
    }
}
