/*
 * Keeps a per-device identifier in a text file under the external storage root, so the same value
 * comes back across calls for as long as the file survives. getUuid reads the file first and only
 * generates and writes a random UUID when the read gives an empty string.
 */
package com.d3.liwei.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

public class CUidUtil {
    /**
     * 读取SD卡中保存的UUID，没有则生成新的UUID并保存
     */
    public static String getUuid() {
        String fileUUid = getFileFromSdcard();
        if (!TextUtils.isEmpty(fileUUid)) {
            return fileUUid;
        } else {
            String uuid = UUID.randomUUID().toString();
            write(uuid);
            return uuid;
        }
    }

    /**
     * Returns the file's lines joined with no separator, or an empty string when the file is
     * missing or any read error occurs; getUuid treats both cases as having no stored id.
     */
    public static String getFileFromSdcard() {
        String filename = Environment.getExternalStorageDirectory().toString()
                + "/tencent/xxsp.txt";
        File file = new File(filename);
        if (!file.exists()) {
            return "";
        }
        String content = "";
        try {
            InputStream instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream,
                    "UTF-8");
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            while ((line = buffreader.readLine()) != null) {
                content += line;
            }
            instream.close();

        } catch (Exception e) {
            return "";
        }
        return content;

    }

    /**
     * Creates the directory one level deep with mkdir and overwrites the whole file. Returns false
     * for empty content or a write error and true otherwise. getUuid ignores this result, so a
     * failed write only means a fresh id is generated on the next call.
     */
    public static boolean write(String content) {
        String fileDir = Environment.getExternalStorageDirectory()
                + "/tencent/";
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = Environment.getExternalStorageDirectory()
                + "/tencent/xxsp.txt";
        file = new File(fileName);
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(content.getBytes());
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        return true;
    }

}
