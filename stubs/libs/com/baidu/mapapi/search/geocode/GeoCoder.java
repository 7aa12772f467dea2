/*
 * Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi, not served). A geocoding service
 * is not rebuilt: the address is formatted from the coordinates themselves (hemisphere and whole
 * degrees, minutes, the coordinates as street). The answer is posted to the listener on the main
 * thread, like a reply from the service.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null) {
            return false;
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(address(option.location));
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /**
     * 例: (39.90870, 116.39750) → 中国 / 北纬39度 / 东经116度 / 54分23分区 / 39.9087,116.3975
     */
    static ReverseGeoCodeResult.AddressComponent address(LatLng location) {
        if (location == null || Double.isNaN(location.latitude) || Double.isNaN(location.longitude)) {
            return null;
        }
        double lat = location.latitude;
        double lng = location.longitude;
        double absLat = Math.abs(lat);
        double absLng = Math.abs(lng);
        ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
        address.countryName = lat >= 18 && lat <= 54 && lng >= 73 && lng <= 135 ? "中国" : "海外";
        address.province = (lat >= 0 ? "北纬" : "南纬") + (int) absLat + "度";
        address.city = (lng >= 0 ? "东经" : "西经") + (int) absLng + "度";
        address.district = (int) ((absLat - (int) absLat) * 60) + "分"
                + (int) ((absLng - (int) absLng) * 60) + "分区";
        address.street = String.format(Locale.US, "%.4f,%.4f", lat, lng);
        return address;
    }
}
