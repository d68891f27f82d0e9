package com.example.retygu.smartSite.model.projectProgress;

/**
 * 城市天气 (getWeather2): the weather and the temperature of a city.
 */
public class Weather2Model {

    private WeatherinfoBean weatherinfo;

    public WeatherinfoBean getWeatherinfo() {
        return weatherinfo;
    }

    public static class WeatherinfoBean {

        private String weather;
        private String temp1;

        public String getWeather() {
            return weather;
        }

        public String getTemp1() {
            return temp1;
        }
    }
}
