// Stand-in for AMap's location SDK (needs AMap's servers, a key and a device): the request options that the callers set.
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
