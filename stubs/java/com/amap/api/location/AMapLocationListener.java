// Stand-in for AMap's location SDK (needs AMap's servers, a key and a device): receives the fix of a location request.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
