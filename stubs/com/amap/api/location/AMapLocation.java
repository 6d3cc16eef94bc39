package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.poisearch.PoiSearch;

import java.util.Comparator;

/**
 * Stand-in for the AMap location SDK: a device fix, reverse-geocoded (city, city code, AOI name)
 * from the nearest POI of the stand-in POI data, as AMap's server would do it.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No device fix could be had. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int errorCode = ERROR_CODE_FAILURE_LOCATION;
    private String city;
    private String cityCode;
    private String aoiName;

    AMapLocation(Location device) {
        super(device != null ? device : new Location("lbs"));
        if (device == null) return;
        errorCode = LOCATION_SUCCESS;
        PoiSearch.loadPois().stream()
                .min(Comparator.comparingDouble(poi -> PoiSearch.distance(poi.getLatLonPoint(), this)))
                .ifPresent(nearest -> {
                    city = nearest.getCityName();
                    cityCode = nearest.getCityCode();
                    aoiName = nearest.getTitle();
                });
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAoiName() {
        return aoiName;
    }
}
