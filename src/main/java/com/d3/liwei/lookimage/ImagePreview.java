package com.d3.liwei.lookimage;

import android.content.Context;

import com.d3.liwei.lookimage.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览: builder-style singleton. Set the context and the images, then start() opens them
 * full-screen in an ImagePreviewDialog at the given index. Each setImage/setImageList2 call
 * replaces the images of the previous preview.
 */
public class ImagePreview {

    private static ImagePreview sInstance;

    Context mContext;
    /**
     * Remote images: S3 urls with their bucket type.
     */
    List<ImageInfo> mImageInfoList = new ArrayList<>();
    /**
     * A local image resource, used instead of the list when not 0.
     */
    int mImageRes;
    int mIndex;
    boolean mEnableClickClose;
    boolean mEnableDragClose;
    boolean mShowCloseButton;
    /**
     * Every caller passes false, so the preview offers no download button.
     */
    boolean mShowDownButton;
    boolean mShowIndicator;
    int mErrorPlaceHolder;

    public static ImagePreview getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePreview();
        }
        return sInstance;
    }

    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    //点击的图片的下标
    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    /**
     * One remote image: the url (or S3 key url) and the bucket type it is fetched with.
     */
    public ImagePreview setImage(String url, String s3Type) {
        mImageInfoList = new ArrayList<>();
        mImageInfoList.add(new ImageInfo(url, url, s3Type));
        mImageRes = 0;
        return this;
    }

    /**
     * One local image resource, e.g. the default head.
     */
    public ImagePreview setImage(int res) {
        mImageInfoList = new ArrayList<>();
        mImageRes = res;
        return this;
    }

    public ImagePreview setImageList2(List<ImageInfo> imageInfoList) {
        mImageInfoList = new ArrayList<>(imageInfoList);
        mImageRes = 0;
        return this;
    }

    //是否单击关闭
    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        mEnableClickClose = enableClickClose;
        return this;
    }

    //是否下拉关闭
    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        mEnableDragClose = enableDragClose;
        return this;
    }

    //是否显示关闭按钮
    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        mShowCloseButton = showCloseButton;
        return this;
    }

    //是否显示下载按钮
    public ImagePreview setShowDownButton(boolean showDownButton) {
        mShowDownButton = showDownButton;
        return this;
    }

    //是否显示指示器 (1/3)
    public ImagePreview setShowIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
        return this;
    }

    //加载失败时显示的图片
    public ImagePreview setErrorPlaceHolder(int errorPlaceHolder) {
        mErrorPlaceHolder = errorPlaceHolder;
        return this;
    }

    public void start() {
        new ImagePreviewDialog(mContext, this).show();
    }
}
