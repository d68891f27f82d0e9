/*
 * Holds one province with its cities, each city pairing a name with a code. Both types have
 * no-argument constructors and setters, so they can be built up field by field while the city file
 * is read.
 */
package com.example.retygu.smartSite.model.safetyControl;

import java.util.ArrayList;

/**
 * A province of assets/code_city.json with its cities and their weather codes.
 */
public class CityModel {

    private String province;
    private ArrayList<City> cities;

    public CityModel() {
    }

    /**
     * The province has a setter but no getter, so only the cities can be read back.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }

    public static class City {

        private String cityName;
        private String cityCode;

        public City() {
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }
}
