// Stand-in for AMap's location SDK (needs AMap's servers, a key and a device): the request options that the callers set.
package com.amap.api.location;

/** The client reports one fix whatever is set here, so the options are taken and not kept. */
public class AMapLocationClientOption {
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
