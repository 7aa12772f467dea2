/*
 * Shows a row of equal-width progress bars, each worth 3000 units. init creates the bars, and
 * setTimes moves the bar that a running total falls in.
 */
package com.d3.liwei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.d3.liwei.R;

public class ProgressLinearLayout extends LinearLayout {

    private Context mContext;
    private int size = 0;
    private ProgressBar[] mProgressBars;

    public ProgressLinearLayout(Context context) {
        this(context, null);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void init(int number) {
        this.size = number;
        mProgressBars = new ProgressBar[number];

        // Width 0 with weight 1 splits the row evenly. Each bar is 10 px high and has a 20 px left
        // margin.
        LayoutParams lp = new LayoutParams(0, 10, 1);
        lp.setMargins(20, 0, 0, 0);
        for (int i = 0; i < number; i++) {
            ProgressBar progressBar = inflate(mContext, R.layout.item_films_progress, null)
                    .findViewById(R.id.progressBar);
            progressBar.setMax(3000);
            mProgressBars[i] = progressBar;
            addView(progressBar, lp);
        }
    }

    public void setTimes(int times) {
        // For times = 7500, nowIndex = 2 and progress = 1500, and only that bar changes. init must
        // have run, and times must be below size*3000.
        int nowIndex = times / 3000;
        int progress = times % 3000;

        ProgressBar progressBar = mProgressBars[nowIndex];
        progressBar.setProgress(progress);


    }


}
