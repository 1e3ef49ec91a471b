// Stand-in for AMap location's AMapLocationClient (com.amap.api:location, not served). There is no AMap service:
// the client asks Android's LocationManager. startLocation answers the listener on the main thread with
//  - the newest last-known fix of the providers the mode allows (Hight_Accuracy: gps and network,
//    Battery_Saving: network, Device_Sensors: gps), error code 0, adCode from the Geocoder's address extras
//    ("adcode") when it has one, else "";
//  - else the first fix those providers report, or error 13 after 30 s without one;
//  - error 12 without a location permission, error 13 when no allowed provider is enabled.
// With setOnceLocation(true) one answer is given; otherwise every further fix is passed on until stopLocation.
// An error ends the run.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final long FIX_TIMEOUT_MS = 30000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private LocationListener updates;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (started) {
                deliver(error(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no location fix"));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                locate();
            }
        });
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(timeout);
        if (updates != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(updates);
            }
            updates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!started) {
            return;
        }
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission"));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (manager != null) {
            for (String p : allowedProviders()) {
                try {
                    if (manager.isProviderEnabled(p)) {
                        providers.add(p);
                    }
                } catch (RuntimeException e) {
                    // provider unknown on this device
                }
            }
        }
        if (providers.isEmpty()) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no location provider enabled"));
            return;
        }
        Location best = null;
        for (String p : providers) {
            try {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                // provider not allowed
            }
        }
        if (best != null) {
            deliver(success(best));
            if (option.isOnceLocation()) {
                return;
            }
        }
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                handler.removeCallbacks(timeout);
                deliver(success(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String p : providers) {
            try {
                manager.requestLocationUpdates(p, option.getInterval(), 0, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not allowed
            }
        }
        if (best == null) {
            handler.postDelayed(timeout, FIX_TIMEOUT_MS);
        }
    }

    private List<String> allowedProviders() {
        List<String> list = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            list.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            list.add(LocationManager.NETWORK_PROVIDER);
        }
        return list;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Passes the platform fix's coordinates unchanged (WGS-84); AMap itself reports GCJ-02
     * coordinates for fixes inside mainland China.
     */
    private AMapLocation success(Location location) {
        AMapLocation result = new AMapLocation(location);
        result.setAdCode(adCodeOf(location));
        return result;
    }

    private AMapLocation error(int code, String info) {
        AMapLocation result = new AMapLocation("lbs");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }

    /**
     * AMap fills adCode from its own reverse geocoding; here it comes only from an "adcode" extra
     * in the platform Geocoder's first address, and stays "" when that backend gives none.
     */
    private String adCodeOf(Location location) {
        try {
            if (!Geocoder.isPresent()) {
                return "";
            }
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getExtras() != null) {
                String code = addresses.get(0).getExtras().getString("adcode");
                return code == null ? "" : code;
            }
        } catch (Exception e) {
            // no address for this fix
        }
        return "";
    }

    private void deliver(AMapLocation location) {
        AMapLocationListener l = listener;
        // Any error stops the run here, even in continuous mode, where AMap keeps locating at each
        // interval and reports later results.
        if (option.isOnceLocation() || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            stopLocation();
        }
        if (l != null) {
            l.onLocationChanged(location);
        }
    }
}
