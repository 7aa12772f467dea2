/*
 * Runs a single-shot photo screen on the android.hardware.Camera API. The camera is opened in
 * onResume once CAMERA permission is held and released in onPause. The preview starts only when
 * both the camera and the SurfaceView's surface exist, in whichever order they arrive. The shot's
 * JPEG bytes go to savePhoto, which writes the file and then either returns it to the caller or
 * hands it to uploadFilm.
 */
package com.d3.liwei.ui.orcamera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.util.OkUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照: previews the back camera and writes the shot as JPEG to the "outputFilePath" extra. Opened
 * for an event ("eventId", "contentType") the photo is uploaded as a film of that event; otherwise
 * the caller gets RESULT_OK and reads the file itself.
 */
public class Camera2Activity extends BaseActivity implements SurfaceHolder.Callback {

    private SurfaceView sv_preview;
    private View tv_take;
    private Camera mCamera;
    /**
     * Tracks the surface between surfaceCreated and surfaceDestroyed, since setPreviewDisplay
     * needs a live surface.
     */
    private boolean isSurfaceReady;

    private String outputFilePath;
    private String eventId;
    private String contentType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera2;
    }

    @Override
    protected void initView() {
        // outputFilePath must be set; eventId and contentType may be absent, which selects the
        // plain-result path.
        outputFilePath = getIntent().getStringExtra("outputFilePath");
        eventId = getIntent().getStringExtra("eventId");
        contentType = getIntent().getStringExtra("contentType");
        sv_preview = findViewById(R.id.sv_preview);
        tv_take = findViewById(R.id.tv_take);
        sv_preview.getHolder().addCallback(this);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        tv_take.setOnClickListener(v -> takePhoto());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // Request code 100 ties this request to the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty grantResults, as when the request is interrupted, counts as a refusal and
            // closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                show("请允许使用相机");
                finish();
            }
        }
    }

    private void openCamera() {
        // Both onResume and the permission result can call this; the null check keeps the camera
        // from being opened twice.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() takes the first back-facing camera and throws RuntimeException if it
            // is in use or cannot connect. That case and a null return both lead to the failure
            // message below.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            show("相机打开失败");
            return;
        }
        mCamera.setDisplayOrientation(90);
        // If the surface is not ready yet, surfaceCreated starts the preview instead.
        if (isSurfaceReady) {
            startPreview(sv_preview.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            show("相机打开失败");
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Stopping the preview before release and then nulling mCamera lets the next onResume
            // open a fresh camera.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Covers the case where the camera opened before the surface existed.
        isSurfaceReady = true;
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        isSurfaceReady = false;
    }

    //拍照
    private void takePhoto() {
        if (mCamera == null) {
            return;
        }
        // One shot per screen: the button stays disabled until the photo is handled.
        tv_take.setEnabled(false);
        // Only the JPEG callback is supplied, with the shutter and raw callbacks null, so data
        // holds the encoded JPEG bytes.
        mCamera.takePicture(null, null, (data, camera) -> savePhoto(data));
    }

    private void savePhoto(byte[] data) {
        File file = new File(outputFilePath);
        // Creates any missing parent directories; a bare file name has no parent and skips this
        // step.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            // Re-enabling the button lets the user retry after a failed write.
            tv_take.setEnabled(true);
            show("保存失败");
            return;
        }
        // A null or empty eventId takes the result branch, and the caller gets back the same path
        // in the outputFilePath extra.
        if (!TextUtils.isEmpty(eventId)) {
            uploadFilm();
        } else {
            Intent intent = new Intent();
            intent.putExtra("outputFilePath", outputFilePath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 添加影片: uploads the photo to the "film" bucket, then adds it to the event's films.
     */
    private void uploadFilm() {
        showLoad();
        // The loading indicator stays up through both the file upload and the JSON request;
        // hideLoad runs in each callback of the request.
        S3Util.upLoadFile(this, "film", outputFilePath, url -> {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId", ConstantManager.getUserId());
            jsonObject.addProperty("eventId", eventId);
            jsonObject.addProperty("contentType", contentType);
            jsonObject.addProperty("url", url);
            // {userId} in the endpoint and the body's userId both come from
            // ConstantManager.getUserId().
            OkUtil.postJson(AppUrl.USER_FILMS.replace("{userId}", ConstantManager.getUserId()), jsonObject, new OkUtil.OnDataListener() {
                @Override
                public void onSuccess(BInfo bInfo) {
                    hideLoad();
                    // Both 200 and 201 count as success and close the screen; any other code shows
                    // the server message and allows another shot.
                    if (bInfo.code == 200 || bInfo.code == 201) {
                        show("上传成功");
                        finish();
                    } else {
                        tv_take.setEnabled(true);
                        show(bInfo.message);
                    }
                }

                @Override
                public void onFail(String error) {
                    hideLoad();
                    // A transport failure shows no message; it only re-enables the button.
                    tv_take.setEnabled(true);
                }
            });
        });
    }
}
