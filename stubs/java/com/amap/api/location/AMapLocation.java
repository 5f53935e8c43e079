// Stand-in for AMap's location SDK (needs AMap's servers, a key and a device): one fix, or the error that ended the request.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String city;
    private final String district;

    AMapLocation(double latitude, double longitude, String city, String district) {
        super("stub");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.errorCode = 0;
        this.errorInfo = "success";
        this.city = city;
        this.district = district;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("stub");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.city = "";
        this.district = "";
    }

    /** 0 for a fix; anything else means the request failed, see getErrorInfo. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** Where the fix came from; here always 0, since no real source is used. */
    public int getLocationType() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
