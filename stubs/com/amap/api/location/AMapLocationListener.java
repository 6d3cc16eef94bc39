package com.amap.api.location;

/** Stand-in for the AMap location SDK, which no registry serves: receives the client's fixes. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
