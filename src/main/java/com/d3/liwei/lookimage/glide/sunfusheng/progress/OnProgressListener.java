/*
 * Callback reporting load progress for a URL: done flag, percentage, byte counts.
 */
package com.d3.liwei.lookimage.glide.sunfusheng.progress;

public interface OnProgressListener {
    void onProgress(String url, boolean isComplete, int percentage, long bytesRead, long totalBytes);
}
