/*
 * Callback that receives the URL of the uploaded object after an S3 upload.
 */
package com.d3.liwei.awss3;

/**
 * S3上传完成 返回图片在S3路径
 */
public interface AwsUploadListener {
    void uploadFinish(String avatarPath);
}
