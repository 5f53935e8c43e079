// Stand-in for AMap's location SDK (needs AMap's servers, a key and a device): reports one fix from the stub.location property, else a failure.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation reports one AMapLocation to the listener on the main thread. The fix is read from
 * the system property stub.location as "lat,lng,city,district", e.g.
 * "37.79,112.55,太原市,小店区"; without it (or when it cannot be read) the location has error code 4
 * and tells why in getErrorInfo.
 */
public class AMapLocationClient {
    private static final int ERROR_NO_SERVICE = 4;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** One fix is reported whatever the options. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        final AMapLocation location = read(System.getProperty("stub.location"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** Drops a fix not yet reported. */
    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation read(String value) {
        if (value == null || value.trim().isEmpty()) {
            return new AMapLocation(ERROR_NO_SERVICE, "no location service here (stub.location not set)");
        }
        String[] parts = value.split(",", -1);
        if (parts.length != 4) {
            return new AMapLocation(ERROR_NO_SERVICE, "stub.location is not lat,lng,city,district: " + value);
        }
        try {
            return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    parts[2].trim(), parts[3].trim());
        } catch (NumberFormatException e) {
            return new AMapLocation(ERROR_NO_SERVICE, "stub.location has no numeric lat,lng: " + value);
        }
    }
}
