/*
 * Stand-in for the time-range picker view the repo's TimePickerTwoBuilder builds
 * (com.bigkoo.pickerview.view.TimePickerTwoView), part of the Android-PickerView stand-in.
 * Written from its callers: show(), getDialog(), getDialogContainerLayout() and the start/end pick.
 */
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * 时间段选择器: a 开始时间 row and a 结束时间 row of wheels; 确定 hands both dates to the
 * OnTimeTwoSelectListener.
 */
public class TimePickerTwoView extends BasePickerView {

    private final WheelTime startTime;
    private final WheelTime endTime;

    public TimePickerTwoView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        contentContainer.addView(createTitleBar());
        startTime = new WheelTime(context, mPickerOptions, this);
        endTime = new WheelTime(context, mPickerOptions, this);
        startTime.setOnChange(() -> onTimeChanged(startTime));
        endTime.setOnChange(() -> onTimeChanged(endTime));
        contentContainer.addView(createLabel("开始时间"));
        contentContainer.addView(startTime.getView());
        contentContainer.addView(createLabel("结束时间"));
        contentContainer.addView(endTime.getView());
    }

    private TextView createLabel(String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(mPickerOptions.textColorTitle);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    private void onTimeChanged(WheelTime wheelTime) {
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(wheelTime.getDate());
        }
    }

    @Override
    protected void onSubmit() {
        if (mPickerOptions.timeTwoSelectListener != null) {
            mPickerOptions.timeTwoSelectListener.onTimeSelect(startTime.getDate(), endTime.getDate(), clickView);
        }
    }
}
