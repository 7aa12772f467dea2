/*
 * Holds process-wide state as static fields: location, ID card data, the chat list, and the
 * signed-in user's id, token, name and city. Each getter returns its cached field and, when that
 * is null or empty, reads it from SPUtil storage under the AppParam key and caches the result. An
 * empty stored value therefore causes a storage read on every call.
 */
package com.d3.liwei.base;

import android.text.TextUtils;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.d3.liwei.bean.ChatListBean;
import com.d3.liwei.bean.IdCardBean;
import com.d3.liwei.util.SPUtil;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

/**
 * 全局常量
 */
public class ConstantManager {

    public static LatLng sCurLatlng;
    public static ReverseGeoCodeResult.AddressComponent sCurLocationAddress;
    public static IdCardBean sIdCardBean;

    public static String curCity;//城市
    public static String userId;
    public static String token;
    public static String userName;

    public static boolean isTokenop =false;//token失效

    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    public static List<ChatListBean> schatListBeans;

    public static String getUserId() {
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        return userId = SPUtil.getString(BaseApp.mContext, AppParam.USERID);
    }
    public static String getToken() {
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return token = SPUtil.getString(BaseApp.mContext, AppParam.TOKEN);

    }
    public static String getUserName() {
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        return userName = SPUtil.getString(BaseApp.mContext, AppParam.USERNAME);

    }
    public static String getCity() {
        if (!TextUtils.isEmpty(curCity)) {
            return curCity;
        }
        curCity = SPUtil.getString(BaseApp.mContext, AppParam.CITY);
        if (TextUtils.isEmpty(curCity)) {
            // With nothing cached or stored, a fixed default city is used; it is kept in curCity
            // but not written back to storage.
            curCity = "北京";
        }
        return curCity;
    }

}
