/*
 * Wraps one shared Gson instance for turning JSON text or trees into objects and lists and for
 * turning objects back into text or trees. It also reads whole text files from the app's assets.
 */
package com.d3.liwei.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * json解析工具类
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T fromJson(JsonElement json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> toList(String json, Class<T> cls) {
        // A List type is built at runtime because a class literal alone cannot carry the element
        // type; for example, toList(json, String.class) parses as List<String>.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static <T> List<T> toList(JsonElement json, Class<T> cls) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /**
     * The JSON text of an object.
     */
    public static String toString(Object object) {
        return gson.toJson(object);
    }

    /**
     * The JSON tree of an object, for JsonObject.add and symbol data.
     */
    public static JsonElement toJson(Object object) {
        return gson.toJsonTree(object);
    }

    /**
     * 读取assets目录下的json文件
     */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are gathered first and decoded as UTF-8 at once, so a character split
            // across two reads is not broken.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Any read error, a missing file included, gives an empty string.
            return "";
        }
    }
}
