package com.amap.api.location;

/** Stand-in for the AMap location SDK: the stand-in client knows one mode, the device's last known fix. */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
