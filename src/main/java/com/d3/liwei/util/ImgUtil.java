/*
 * Helpers that load images into ImageViews through Glide with preset transforms and placeholders,
 * plus one that renders a view into a bitmap. Most loaders return without loading when the context
 * is an Activity that is already destroyed, since Glide.with rejects destroyed activities.
 * loadNoDes and both loadRound3 overloads skip that check, and loadRaw requires an Activity.
 * loadCir, loadListener and loadHead use the default avatar as placeholder and error image; the
 * rest use a colour resource.
 */
package com.d3.liwei.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.d3.liwei.R;
import com.d3.liwei.awss3.GlideShowListener;

public class ImgUtil {

    /**
     * Measures the view with no size limit so it takes its wanted size, lays it out at the origin
     * and draws it onto a new bitmap. A view that measures 0 in either dimension makes
     * createBitmap throw.
     */
    public static Bitmap generate(View view) {
        // One UNSPECIFIED spec serves for both width and height, and the size 0 places no limit in
        // that mode.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, widthMeasureSpec);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.layout(0, 0, width, height);
        // ARGB_4444 uses half the memory of ARGB_8888 but stores fewer colour levels.
        // eraseColor(Color.TRANSPARENT) starts the bitmap fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static void loadCir(Context context, Object url, ImageView iv) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        // CircleCrop used as the bitmap transform gives a round image; url is an Object, so any
        // model Glide accepts can be passed.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.ic_def_head1).error(R.mipmap.ic_def_head1);
        Glide.with(context).load(url).apply(options).into(iv);
    }

    public static void loadRound(Context context, String url, ImageView iv) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        // Transforms run in the order listed: CenterCrop first, then RoundedCorners with a 20
        // pixel radius on the cropped bitmap.
        RoundedCorners roundedCorners = new RoundedCorners(20);
        RequestOptions coverRequestOptions = new RequestOptions().transforms(new CenterCrop(), roundedCorners)
                .placeholder(R.color.image_color).error(R.color.image_color);
        Glide.with(context)
                .load(url)
                .apply(coverRequestOptions)
                .into(iv);
    }


    /**
     * Same request as loadHead, but it reports the outcome to glideShowListener, which must be
     * non-null because both callbacks call it without a check.
     */
    public static void loadListener(Context context, String url, ImageView iv, GlideShowListener glideShowListener) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        RequestOptions coverRequestOptions = new RequestOptions().transforms(new CenterCrop()).placeholder(R.mipmap.ic_def_head1).error(R.mipmap.ic_def_head1);
        Glide.with(context)
                .load(url)
                .apply(coverRequestOptions)
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide go on to show the error image after the listener
                    // is told.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        glideShowListener.onShowFail();
                        return false;
                    }

                    // Sets the drawable itself and returns true, which tells Glide the event is
                    // handled so it does not also set the resource on the target.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        iv.setImageDrawable(resource);
                        glideShowListener.onShowSuccess();
                        return true;
                    }
                })
                .into(iv);
    }

    /**
     * Same CenterCrop request as load, but with the default avatar as placeholder and error image.
     */
    public static void loadHead(Context context, Object url, ImageView iv) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        RequestOptions coverRequestOptions = new RequestOptions().transforms(new CenterCrop()).placeholder(R.mipmap.ic_def_head1).error(R.mipmap.ic_def_head1);
        Glide.with(context)
                .load(url)
                .apply(coverRequestOptions)
                .into(iv);
    }

    public static void load(Context context, Object url, ImageView iv) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        RequestOptions coverRequestOptions = new RequestOptions().transforms(new CenterCrop()).placeholder(R.color.image_color).error(R.color.image_color);
        Glide.with(context)
                .load(url)
                .apply(coverRequestOptions)
                .into(iv);
    }

    /**
     * Same request as load without the destroyed-Activity check, so the caller must make sure an
     * Activity context is still alive.
     */
    public static void loadNoDes(Context context, Object url, ImageView iv) {
        RequestOptions coverRequestOptions = new RequestOptions().transforms(new CenterCrop()).placeholder(R.color.image_color).error(R.color.image_color);
        Glide.with(context)
                .load(url)
                .apply(coverRequestOptions)
                .into(iv);
    }

    /**
     * 加载原图，不使用缓存
     */
    public static void loadRaw(Context context, String url, ImageView iv) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException before the load starts.
        Activity activity = (Activity) context;
        if (activity.isDestroyed()) {
            return;
        }
        // Skipping both the memory cache and the disk cache forces a fresh fetch on every call,
        // and no crop or rounding transform is applied.
        RequestOptions coverRequestOptions = new RequestOptions()
                .placeholder(R.color.image_color)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.color.image_color);

        Glide.with(context).load(url).apply(coverRequestOptions).into(iv);
    }


    public static void loadRound3(Context context, String url, ImageView iv) {
        // Corners of 16 pixels, smaller than the 20 used by loadRound.
        RoundedCorners roundedCorners = new RoundedCorners(16);
        RequestOptions coverRequestOptions = new RequestOptions().transforms(new CenterCrop(), roundedCorners).placeholder(R.color.image_color).error(R.color.image_color);
        Glide.with(context)
                .load(url)
                .apply(coverRequestOptions)
                .into(iv);
    }

    public static void loadRound3(Context context, String url, String url2, ImageView iv) {
        RoundedCorners roundedCorners = new RoundedCorners(16);
        RequestOptions coverRequestOptions = new RequestOptions().transforms(new CenterCrop(), roundedCorners).placeholder(R.color.image_color).error(R.color.image_color);
        Glide.with(context)
                .load(url2)
                .apply(coverRequestOptions)
                .into(iv);
    }

}
