package com.dorronor.common.model;

/**
 * A city of the app's service area.
 */
public class CityBean {
    private final String city_name;

    public CityBean(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_name() {
        return city_name;
    }
}
