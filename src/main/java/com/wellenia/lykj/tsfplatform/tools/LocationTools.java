/*
 * Wraps one AMap location client: the constructor builds the client and a high-accuracy option,
 * requestLocation attaches a listener and that option and starts locating, and onStop and
 * onDestroy stop and release that same client. calculateLineDistance is separate from the client
 * and turns two longitude/latitude string pairs into a great-circle distance in metres.
 */
package com.wellenia.lykj.tsfplatform.tools;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.wellenia.lykj.tsfplatform.MyApplication;

public class LocationTools {
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * onceLocation is unboxed for setOnceLocation, so passing a null Boolean throws
     * NullPointerException.
     */
    public LocationTools(Context context,Boolean onceLocation) {

        //初始化定位
        mLocationClient = new AMapLocationClient(MyApplication.getContext());

        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(onceLocation);
        //获取最近3s内精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
    }

    /**
     * 开始定位
     */
    public void requestLocation(AMapLocationListener aMapLocationListener) {
        requestLocation(aMapLocationListener, 0);
    }

    /**
     * 开始定位
     */
    public void requestLocation(AMapLocationListener aMapLocationListener, int requestType) {
        //设置定位监听

        mLocationClient.setLocationListener(aMapLocationListener);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void onStop() {
        mLocationClient.stopLocation();
    }

    /**
     * 销毁定位客户端
     */
    public void onDestroy() {
        // mLocationClient is assigned only in the constructor, so no method here gives this
        // instance a new client after it is destroyed.
        mLocationClient.onDestroy();
    }

    /**
     * 计算两点之间的距离  以米为单位
     */
    public double calculateLineDistance(String startLon, String startLat, String endLon, String endLat) {
        // TextUtils.isEmpty rejects both null and empty text; non-empty text that is not a number
        // still reaches parseDouble and throws NumberFormatException.
        if (TextUtils.isEmpty(startLon) || TextUtils.isEmpty(startLat) || TextUtils.isEmpty(endLon) ||
                TextUtils.isEmpty(endLat)) {
            throw new IllegalArgumentException("非法坐标值，不能为null");
        }
        double startJingduDouble = Double.parseDouble(startLon);
        double startWeiduDouble = Double.parseDouble(startLat);

        double endJingduDouble = Double.parseDouble(endLon);
        double endWeiduDouble = Double.parseDouble(endLat);

        // 地球平均半径
        double R = 6371000.7899272;

        // 纬度
        double lat1, lat2;
        // 经度
        double lon1, lon2;

        // 角度转弧度
        lon1 = startJingduDouble * 0.01745329251994329;
        lat1 = startWeiduDouble * 0.01745329251994329;
        lon2 = endJingduDouble * 0.01745329251994329;
        lat2 = endWeiduDouble * 0.01745329251994329;

        // 单位球上的直角坐标
        double[] T1 = new double[3];
        double[] T2 = new double[3];
        // Each point becomes a unit vector (cos lon·cos lat, sin lon·cos lat, sin lat), with
        // degrees turned into radians by π/180; for example, longitude 0 and latitude 0 give
        // (1,0,0).
        T1[0] = Math.cos(lon1) * Math.cos(lat1);
        T1[1] = Math.sin(lon1) * Math.cos(lat1);
        T1[2] = Math.sin(lat1);
        T2[0] = Math.cos(lon2) * Math.cos(lat2);
        T2[1] = Math.sin(lon2) * Math.cos(lat2);
        T2[2] = Math.sin(lat2);

        // The chord between two unit vectors has length 2·sin(θ/2), so asin(chord/2)·2 gives the
        // central angle θ and R turns it into metres; for example, (0°,0°) to (90°,0°) has chord
        // √2, asin(0.7071)=π/4, times 2 gives π/2, times R is about 10,007,544 m.
        return Math.asin(Math.sqrt((T1[0] - T2[0]) * (T1[0] - T2[0]) + (T1[1] - T2[1]) * (T1[1] - T2[1])
                + (T1[2] - T2[2]) * (T1[2] - T2[2])) / 2) * 2 * R;
    }
}
