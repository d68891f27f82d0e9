// Stand-in for the Baidu location SDK: one location result, with the address fields the app reads.
package com.baidu.location;

/**
 * Only these five address fields are kept; the SDK's BDLocation also carries latitude, longitude
 * and more.
 */
public class BDLocation {
    private final String addrStr;
    private final String country;
    private final String province;
    private final String city;
    private final String cityCode;

    BDLocation(String addrStr, String country, String province, String city, String cityCode) {
        this.addrStr = addrStr;
        this.country = country;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
