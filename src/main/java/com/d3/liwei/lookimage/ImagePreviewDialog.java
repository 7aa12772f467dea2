/*
 * Shows one or more images full screen in a ViewPager inside a dialog. The constructor takes the
 * builder's settings into final fields, and onCreate wires up the pager, the close button and the
 * page indicator. Each page is a new ImageView filled by showImage and, when enabled, closed by a
 * tap or by DragCloseListener. getCount treats a nonzero resource as one page and otherwise uses
 * the list size.
 */
package com.d3.liwei.lookimage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.lookimage.bean.ImageInfo;

import java.util.List;

/**
 * Full-screen pager over the images an ImagePreview was given. The settings are copied when the
 * dialog is made, so a later preview cannot change an open one.
 */
public class ImagePreviewDialog extends Dialog {

    private final Context mContext;
    private final List<ImageInfo> mImageInfoList;
    private final int mImageRes;
    private final int mIndex;
    private final boolean mEnableClickClose;
    private final boolean mEnableDragClose;
    private final boolean mShowCloseButton;
    private final boolean mShowIndicator;
    private final int mErrorPlaceHolder;

    private TextView tv_indicator;

    public ImagePreviewDialog(Context context, ImagePreview preview) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mContext = context;
        // The list reference is taken without a copy. The builder assigns a new list on every
        // setImage or setImageList2 call, so the dialog keeps the list it was given.
        mImageInfoList = preview.mImageInfoList;
        mImageRes = preview.mImageRes;
        mIndex = preview.mIndex;
        mEnableClickClose = preview.mEnableClickClose;
        mEnableDragClose = preview.mEnableDragClose;
        mShowCloseButton = preview.mShowCloseButton;
        mShowIndicator = preview.mShowIndicator;
        mErrorPlaceHolder = preview.mErrorPlaceHolder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_preview);
        ViewPager vp_image = findViewById(R.id.vp_image);
        tv_indicator = findViewById(R.id.tv_indicator);
        View iv_close = findViewById(R.id.iv_close);
        iv_close.setVisibility(mShowCloseButton ? View.VISIBLE : View.GONE);
        iv_close.setOnClickListener(v -> dismiss());

        // The count is computed once and captured by the adapter's getCount, so the page count
        // stays the same while the dialog is open.
        int count = getCount();
        vp_image.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Added to the container before loading so that the pager lays it out at full
                // size. Returning it below makes the view itself the page key that
                // isViewFromObject compares.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                showImage(imageView, position);
                if (mEnableClickClose) {
                    imageView.setOnClickListener(v -> dismiss());
                }
                if (mEnableDragClose) {
                    imageView.setOnTouchListener(new DragCloseListener());
                }
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view lets the pager drop off-screen pages. A page scrolled back to
                // is rebuilt, and instantiateItem loads its image again.
                container.removeView((View) object);
            }
        });
        vp_image.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Clamps the requested index to the page range. With 3 images, an index of 5 becomes 2 and
        // -1 becomes 0. With no images, count - 1 is -1, min gives -1 and max gives 0.
        int index = Math.max(0, Math.min(mIndex, count - 1));
        vp_image.setCurrentItem(index);
        // Sets the indicator for the first page shown, since otherwise showIndicator runs only
        // from onPageSelected.
        showIndicator(index);
    }

    private int getCount() {
        // A nonzero resource means a single local image, and the list is ignored. For example,
        // setImage(res) gives 1, while three ImageInfo entries with res 0 give 3.
        return mImageRes != 0 ? 1 : mImageInfoList.size();
    }

    // The indicator only shows for more than one image.
    private void showIndicator(int position) {
        if (mShowIndicator && getCount() > 1) {
            tv_indicator.setVisibility(View.VISIBLE);
            // Positions are zero-based, so the second of four images reads 2/4.
            tv_indicator.setText((position + 1) + "/" + getCount());
        } else {
            tv_indicator.setVisibility(View.GONE);
        }
    }

    /**
     * A resource is shown as is; a remote image is fetched through S3Util with its bucket type. An
     * image without a url, or one that fails to load, shows the error placeholder.
     */
    private void showImage(ImageView imageView, int position) {
        if (mImageRes != 0) {
            imageView.setImageResource(mImageRes);
            return;
        }
        ImageInfo imageInfo = mImageInfoList.get(position);
        // Only originUrl is checked and loaded. S3Util.downloadFile receives it with the S3 type
        // and passes a value to the callback, which Glide loads with the error image as fallback.
        if (TextUtils.isEmpty(imageInfo.getOriginUrl())) {
            imageView.setImageResource(mErrorPlaceHolder);
            return;
        }
        S3Util.downloadFile(mContext, imageInfo.getOriginUrl(), imageInfo.getS3Type(),
                url -> Glide.with(mContext).load(url).error(mErrorPlaceHolder).into(imageView));
    }

    /**
     * 下拉关闭: the image follows a vertical drag; let go past a quarter of its height and the
     * preview closes, otherwise it springs back. Taps still reach the click listener.
     */
    private class DragCloseListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    // Returns false so the down event still reaches the click-to-close listener.
                    // Raw screen coordinates are used because the view itself moves during the
                    // drag.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // A drag starts only once vertical travel passes the system touch slop and
                    // exceeds horizontal travel, so sideways swipes still turn pages. For example,
                    // dy 40 with dx 10 starts a drag, while dy 40 with dx 60 does not.
                    if (!dragging && Math.abs(dy) > ViewConfiguration.get(mContext).getScaledTouchSlop() && Math.abs(dy) > Math.abs(dx)) {
                        dragging = true;
                        // Stops the ViewPager from taking over the rest of this gesture once the
                        // vertical drag has begun.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        v.setTranslationY(dy);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        // Closes when the drag passes a quarter of the view's height. On an 800 px
                        // view, a 250 px drag closes the preview and a 150 px drag animates back
                        // to 0.
                        if (Math.abs(v.getTranslationY()) > v.getHeight() / 4f) {
                            dismiss();
                        } else {
                            v.animate().translationY(0).start();
                        }
                        // Consuming the up event after a drag keeps it from also being handled as
                        // a click that would close the preview.
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }
    }
}
