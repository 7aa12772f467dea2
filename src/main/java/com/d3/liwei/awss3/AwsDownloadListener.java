/*
 * Callback that receives either a local file path or the original path.
 */
package com.d3.liwei.awss3;

/**
 * S3下载完成回调监听
 */
public interface AwsDownloadListener {
    void downloadFinish(String path);
}
