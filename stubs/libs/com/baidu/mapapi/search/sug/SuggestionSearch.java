/*
 * Stand-in for the Baidu map SDK's SuggestionSearch (com.baidu.mapapi, not served). A place
 * search service is not rebuilt: the places are made from the keyword and the city. A keyword
 * holding coordinates ("39.9087,116.3975", the street GeoCoder gives) centres them there;
 * otherwise the city's name picks the centre. Each place lies a keyword-derived step (at most
 * 0.01 degrees each way) from the centre. The answer is posted to the listener on the main thread.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestionSearch {

    private static final int COUNT = 5;
    private static final Pattern COORDINATES =
            Pattern.compile("(-?\\d{1,2}(?:\\.\\d+)?)\\s*,\\s*(-?\\d{1,3}(?:\\.\\d+)?)");

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener mListener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null) {
            return false;
        }
        SuggestionResult result = new SuggestionResult(suggest(option.city, option.keyword));
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    private static List<SuggestionResult.SuggestionInfo> suggest(String city, String keyword) {
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return list;
        }
        keyword = keyword.trim();
        String cityName = city == null ? "" : city;
        double centerLat;
        double centerLng;
        Matcher matcher = COORDINATES.matcher(keyword);
        if (matcher.find() && Math.abs(Double.parseDouble(matcher.group(1))) <= 90
                && Math.abs(Double.parseDouble(matcher.group(2))) <= 180) {
            centerLat = Double.parseDouble(matcher.group(1));
            centerLng = Double.parseDouble(matcher.group(2));
        } else {
            // Spread over 18..53 N, 74..134 E by the city's name.
            centerLat = 18 + 35 * fraction(cityName, 0);
            centerLng = 74 + 60 * fraction(cityName, 1);
        }
        for (int i = 0; i < COUNT; i++) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            double lat = centerLat + 0.02 * (fraction(keyword, 2 * i) - 0.5);
            double lng = centerLng + 0.02 * (fraction(keyword, 2 * i + 1) - 0.5);
            info.pt = new LatLng(lat, lng);
            info.key = i == 0 ? keyword : keyword + " " + (i + 1);
            info.address = cityName + String.format(Locale.US, " %.4f,%.4f", lat, lng);
            list.add(info);
        }
        return list;
    }

    /** A fraction in [0, 1) derived from the text and a salt (the bits mixed, so near salts differ). */
    private static double fraction(String text, int salt) {
        long z = text.hashCode() * 0x9E3779B97F4A7C15L + salt * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z ^= z >>> 31;
        return (z >>> 11) * 0x1.0p-53;
    }
}
