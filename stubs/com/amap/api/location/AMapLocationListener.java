// Stand-in for AMap location (com.amap.api:location, not served): the listener that receives each location.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
