package com.d3.liwei.util;

import com.d3.liwei.base.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载工具类
 * download() runs on the caller's thread and calls the listener there; callers start it on a
 * thread of their own and go back to the UI thread themselves.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            synchronized (DownloadUtil.class) {
                if (downloadUtil == null) {
                    downloadUtil = new DownloadUtil();
                }
            }
        }
        return downloadUtil;
    }

    /**
     * Saves the file as files/<saveDir>/<last path segment of the url> in the app's folder, then
     * hands back its absolute path. An earlier copy of the same name is overwritten.
     *
     * @param url     下载地址
     * @param saveDir 储存的文件夹名
     */
    public void download(String url, String saveDir, OnDownloadListener listener) {
        // HttpUrl skips the leading space some document links carry.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            listener.onDownloadFailed();
            return;
        }
        List<String> segments = httpUrl.pathSegments();
        File dir = new File(BaseApp.mContext.getFilesDir(), saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, segments.get(segments.size() - 1));
        Request request = new Request.Builder().url(httpUrl).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                listener.onDownloadFailed();
                return;
            }
            long total = body.contentLength();
            try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                byte[] buf = new byte[2048];
                long sum = 0;
                int len;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    if (total > 0) {
                        // 下载进度
                        listener.onDownloading((int) (sum * 100 / total));
                    }
                }
            }
            listener.onDownloadSuccess(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            listener.onDownloadFailed();
        }
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(String path);

        /**
         * @param progress 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
