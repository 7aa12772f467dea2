/*
 * Returns a device id that stays the same across calls: the value stored under "uuid" in SPUtil
 * when it is non-empty, otherwise a new random UUID with its hyphens removed, which is stored
 * before it is returned.
 */
package com.d3.liwei.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * uuid获取工具类
 */
public class UuidUtil {
    public static String getUuid(Context context) {
        StringBuilder deviceId = new StringBuilder();
        String fileUUid = SPUtil.getString(context, "uuid");
        if (!TextUtils.isEmpty(fileUUid)) {
            deviceId.append(fileUUid);
            return fileUUid;
        }
        String uuid = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(uuid)) {
            uuid = uuid.replaceAll("-", "");
            SPUtil.put(context, "uuid", uuid);
            return uuid;
        }

        return deviceId.toString();
    }
}
