/*
 * Stand-in for Banner 1.4's com.youth.banner.loader.ImageLoader, which no registry serves.
 * Written from the app's subclass (view/GlideImageLoader).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image loader whose pages are plain ImageViews; subclasses load the image in displayImage.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
