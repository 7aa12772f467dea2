package com.d3.liwei.awss3;

/**
 * glide加载 s3 图片回调监听
 */
public interface GlideShowListener {
    /**
     * Success and failure of a load are reported through separate callbacks.
     */
    void onShowSuccess();

    void onShowFail();
}
