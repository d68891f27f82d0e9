package com.example.retygu.smartSite.model.projectProgress;

/**
 * 实况天气 (getWeather): the temperature and the wind of a city.
 */
public class WeatherModel {

    private WeatherinfoBean weatherinfo;

    public WeatherinfoBean getWeatherinfo() {
        return weatherinfo;
    }

    public static class WeatherinfoBean {

        private String temp;
        private String WS;

        public String getTemp() {
            return temp;
        }

        public String getWS() {
            return WS;
        }
    }
}
