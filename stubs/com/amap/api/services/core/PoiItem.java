/*
 * An immutable value holder: each getter returns what the constructor set, with no lookup.
 */
package com.amap.api.services.core;

/** Stand-in for the AMap search SDK: one POI of the stand-in POI data. */
public class PoiItem {
    private final String title;
    private final String typeDes;
    private final String typeCode;
    private final String cityName;
    private final String cityCode;
    private final LatLonPoint latLonPoint;

    public PoiItem(String title, String typeDes, String typeCode, String cityName, String cityCode, LatLonPoint latLonPoint) {
        this.title = title;
        this.typeDes = typeDes;
        this.typeCode = typeCode;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
