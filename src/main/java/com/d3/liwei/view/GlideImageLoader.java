/*
 * Passes each banner path, as a string, to S3Util.downloadFile with the event file type, and loads
 * the value its callback returns into the ImageView with rounded corners. Exceptions thrown here
 * are ignored.
 */
package com.d3.liwei.view;

import android.content.Context;
import android.widget.ImageView;

import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.util.ImgUtil;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(final Context context, Object path, final ImageView imageView) {
        try {
            S3Util.downloadFile(context, path.toString(), AppParam.F_TYPE_EVENT,
                    s -> ImgUtil.loadRound(context, s, imageView));
        }catch (Exception e){}
    }
}
