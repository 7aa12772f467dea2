/*
 * Moves files between the device and S3 using session credentials fetched from the app server.
 * downloadFile and upLoadFile first look for a cached token for the featureType, request one from
 * STORAGE_S3_TOKEN when none is cached, then call downloadFileByKey or uploadByKey. Those methods
 * build an S3 client and a TransferUtility from the token and start the transfer. Downloads go
 * into the app's files directory under liwei and are reused when a file with the same name already
 * exists. Uploads are stored under a key made from the user id, a random UUID and the current
 * time, and report a URL built from the region, bucket and key.
 */
package com.d3.liwei.awss3;

import android.content.Context;
import android.text.TextUtils;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.S3Token;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.LUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.ToastUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * S3工具类
 */
public class S3Util {
    /**
     * Tokens are cached per featureType. A failed transfer removes the entry of its type, so the
     * next transfer of that type asks for a new token.
     */
    private static Map<String, S3Token> mStringS3TokenMap = new HashMap<>();
    /**
     * Candidate featureType values. Whatever string is passed becomes both the featureType in the
     * token request and that token's key in the cache.
     */
    public static final String S3_ENTRY = "entry";
    public static final String S3_EVENT = "event";
    public static final String S3_FEED = "feed";
    public static final String S3_FILM = "film";
    public static final String S3_GROUP_CHAT = "groupChat";
    public static final String S3_PRIVATE_CHAT = "private-chat";
    public static final String S3_USER = "user";
    public static final String S3_COMMUNITY = "COMMUNITY";


    public static void downloadFile(final Context context, final String path, final String featureType, final AwsDownloadListener awsDownloadListener) {
        // An empty or null path returns at once, and no listener is called at all.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Anything not hosted on amazonaws.com is handed back untouched, with no token request and
        // no file work.
        if (!path.contains("amazonaws.com")) {
            awsDownloadListener.downloadFinish(path);
            return;
        }

        // Local cache directory inside the app's private files area; mkdirs creates any missing
        // parents.
        File filedir = new File(context.getFilesDir().getPath() + "/liwei");
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        // The cache file name is everything after the last slash. For example, .../feed/123/a.jpg
        // gives a.jpg, so two URLs ending in the same name share one cached file.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        File file = new File(filedir, fileName);

        // A cache hit answers synchronously with the local absolute path, skipping both the token
        // request and the network.
        if (file.exists()) {
            awsDownloadListener.downloadFinish(file.getAbsolutePath());
            return;
        }

        // No age or expiry check is made here before a cached token is reused.
        if (mStringS3TokenMap.get(featureType) != null) {
            S3Token s3Token = mStringS3TokenMap.get(featureType);

            downloadFileByKey(context, path, featureType, awsDownloadListener, s3Token);
        } else {

            // The token request carries featureType and the user id. Only code 200 caches the
            // token and continues; otherwise the listener gets the path back unchanged.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("featureType", featureType);
            jsonObject.addProperty("id", ConstantManager.getUserId());
            OkUtil.postJson(AppUrl.STORAGE_S3_TOKEN, jsonObject, new OkUtil.OnDataListener() {
                @Override
                public void onSuccess(BInfo bInfo) {
                    if (bInfo.code == 200) {
                        S3Token s3Token = GsonUtil.fromJson(bInfo.data, S3Token.class);
                        mStringS3TokenMap.put(featureType, s3Token);
                        downloadFileByKey(context, path, featureType, awsDownloadListener, s3Token);
                    } else {
                        awsDownloadListener.downloadFinish(path);
                    }
                }

                @Override
                public void onFail(String error) {
                    awsDownloadListener.downloadFinish(path);
                }
            });

        }

    }


    /**
     * Uses the same token flow as downloadFile. A failed token request or transfer shows 上传失败
     * and calls no listener.
     */
    public static void upLoadFile(final Context context, final String featureType, final String path, final AwsUploadListener awsUploadListener) {
        if (mStringS3TokenMap.get(featureType) != null) {
            S3Token s3Token = mStringS3TokenMap.get(featureType);
            // With a cached token the upload starts immediately, and uploadByKey does the rest.
            uploadByKey(context, featureType, awsUploadListener, path, s3Token);
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("featureType", featureType);
            jsonObject.addProperty("id", ConstantManager.getUserId());
            OkUtil.postJson(AppUrl.STORAGE_S3_TOKEN, jsonObject, new OkUtil.OnDataListener() {
                @Override
                public void onSuccess(BInfo bInfo) {
                    if (bInfo.code == 200) {
                        S3Token s3Token = GsonUtil.fromJson(bInfo.data, S3Token.class);
                        mStringS3TokenMap.put(featureType, s3Token);
                        uploadByKey(context, featureType, awsUploadListener, path, s3Token);
                    } else {
                        ToastUtil.toast("上传失败");
                    }
                }

                @Override
                public void onFail(String error) {
                    ToastUtil.toast("上传失败");
                }
            });

        }


    }

    /**
     * 下载S3文件
     *
     * @param context            上下文
     * @param path               文件访问url
     * @param featureType        S3类型
     * @param awsDownloadListener S3下载监听
     * @param s3Token            S3验证token
     */
    public static void downloadFileByKey(final Context context, final String path, final String featureType,
                                         final AwsDownloadListener awsDownloadListener, S3Token s3Token) {
        // Repeats downloadFile's directory and cache checks, so a direct call to this public
        // method also reuses an existing local copy.
        File filedir = new File(context.getFilesDir().getPath() + "/liwei");
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        File file = new File(filedir, fileName);

        if (file.exists()) {
            awsDownloadListener.downloadFinish(file.getAbsolutePath());
            return;
        }
        // Minimal TransferUtility config holding only the token's region and bucket. A
        // JSONException is only printed, which leaves the config partly filled.
        JSONObject jsonConfig = new JSONObject();
        JSONObject s3TransferutilityObject = new JSONObject();
        try {
            jsonConfig.putOpt("S3TransferUtility", s3TransferutilityObject);
            s3TransferutilityObject.put("Region", s3Token.getRegion());
            s3TransferutilityObject.put("Bucket", s3Token.getBucket());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Create an S3 client
        AWSCredentials awsCredentials = new BasicSessionCredentials(s3Token.getAccessKey(),
                s3Token.getSecretKey(),
                s3Token.getSessionToken());

        AWSConfiguration awsConfiguration = new AWSConfiguration(jsonConfig);
        // A new client and TransferUtility are built for every transfer, and nothing is reused
        // between calls.
        AmazonS3Client s3Client = new AmazonS3Client(awsCredentials, new ClientConfiguration());
        TransferUtility transferUtility = TransferUtility.builder().
                context(context).
                s3Client(s3Client).
                awsConfiguration(awsConfiguration).build();
        // build() has set the region; the endpoint is set after it.
        setEndpoint(s3Client);


        // The object key is the URL's last two path segments, and the bucket comes from the config
        // built above.
        TransferObserver observer = transferUtility.download(getS3Key(path), file);


        // The listener gets the local path on COMPLETED. FAILED deletes the partial file, drops
        // the cached token and hands the path back unchanged.
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) {
                    awsDownloadListener.downloadFinish(file.getAbsolutePath());
                } else if (state == TransferState.FAILED) {
                    file.delete();
                    mStringS3TokenMap.remove(featureType);
                    awsDownloadListener.downloadFinish(path);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            }

            // On error the partial file is deleted and the error logged, but no listener is
            // called; the listener is called only from onStateChanged.
            @Override
            public void onError(int id, Exception e) {
                file.delete();
                LUtil.i(e.toString());
            }
        });
    }


    /**
     * featureType is used here only to drop the cached token when the upload fails.
     */
    public static void uploadByKey(final Context context, String featureType, final AwsUploadListener awsUploadListener, final String path,
                                   final S3Token s3Token) {
        JSONObject jsonConfig = new JSONObject();
        JSONObject s3TransferutilityObject = new JSONObject();
        try {
            jsonConfig.putOpt("S3TransferUtility", s3TransferutilityObject);
            s3TransferutilityObject.put("Region", s3Token.getRegion());
            s3TransferutilityObject.put("Bucket", s3Token.getBucket());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Create an S3 client
        AWSCredentials awsCredentials = new BasicSessionCredentials(s3Token.getAccessKey(),
                s3Token.getSecretKey(),
                s3Token.getSessionToken());

        AWSConfiguration awsConfiguration = new AWSConfiguration(jsonConfig);
        AmazonS3Client s3Client = new AmazonS3Client(awsCredentials, new ClientConfiguration());
        TransferUtility transferUtility = TransferUtility.builder().
                context(context).
                s3Client(s3Client).
                awsConfiguration(awsConfiguration).build();
        // build() has set the region; the endpoint is set after it.
        setEndpoint(s3Client);

        // The path's file name needs an extension, because the text from the last dot onward
        // becomes the key suffix. A path with no dot makes substring(-1) throw
        // StringIndexOutOfBoundsException.
        String mediaType = path.substring(path.lastIndexOf("."));
        // Example: user 42 and /sdcard/pic.jpg give a key like 42/{uuid}_{millis}.jpg. The UUID
        // and the time keep repeated uploads of one file from sharing a key.
        final String fileKey = ConstantManager.getUserId() + "/" + UUID.randomUUID().toString()
                + "_" + System.currentTimeMillis() + mediaType;
        LUtil.i(fileKey);
        TransferObserver observer = transferUtility.upload(s3Token.getBucket(),
                fileKey, new File(path));

        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {

                if (state == TransferState.COMPLETED) {
                    // The reported URL is path-style over https: region r, bucket b and key k give
                    // s3.r.amazonaws.com.cn/b/k.
                    String url = "https://s3." + s3Token.getRegion() + ".amazonaws.com.cn/" + s3Token.getBucket() + "/" + fileKey;
                    awsUploadListener.uploadFinish(url);
                    LUtil.i(url);
                } else if (state == TransferState.FAILED) {
                    mStringS3TokenMap.remove(featureType);
                    ToastUtil.toast("上传失败");
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            }

            // onError only logs; all state handling, including token removal, happens in
            // onStateChanged.
            @Override
            public void onError(int id, Exception e) {
                LUtil.i(e.toString());
            }
        });
    }


    /**
     * Takes the last two slash-separated segments, so .../bucket/feed/a.jpg gives feed/a.jpg. The
     * URL must contain at least one slash; otherwise index length-2 is -1 and an
     * ArrayIndexOutOfBoundsException follows.
     */
    public static String getS3Key(String url) {
        String[] param = url.split("/");
        return param[param.length - 2] + "/" + param[param.length - 1];
    }

    /**
     * An endpoint given as the system property liwei.s3 is used path-style; without it the
     * client keeps its own.
     */
    private static void setEndpoint(AmazonS3Client s3Client) {
        // The property is read on each call, so setting or clearing it affects only clients built
        // afterwards.
        if (System.getProperty("liwei.s3") != null) {
            s3Client.setEndpoint(System.getProperty("liwei.s3"));
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
    }
}
