/*
 * Loading dialog with an animated GIF and a tip text, shown through BaseActivity.showLoad.
 */
package com.d3.liwei.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.d3.liwei.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadDialog extends Dialog {

    private TextView mTextView;


    public LoadDialog(Context context) {
        super(context, R.style.load_dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate on the first show, so mTextView is null until then; setTitle before
        // any show would fail, while showTitle calls show first.
        setContentView(R.layout.dialog_clad);
        mTextView = findViewById(R.id.tv_tip);
        GifImageView gif_loading = findViewById(R.id.gif_loading);
        // The cast assumes the gif_loading view holds a GifDrawable.
        GifDrawable gifDrawable = (GifDrawable) gif_loading.getDrawable();
        gifDrawable.setLoopCount(65535);
        setCancelable(true);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void showTitle(String tip) {
        this.show();
        mTextView.setText(tip);
    }

    public void setTitle(String tip) {
        mTextView.setText(tip);
    }

}
