/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView, which no registry
 * serves. Written from the app's callers (built by TimePickerBuilder, then show()).
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * 时间选择器: title bar over the date/time wheels; 确定 hands the date to the OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {

    private final WheelTime wheelTime;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        contentContainer.addView(createTitleBar());
        wheelTime = new WheelTime(context, mPickerOptions, this);
        wheelTime.setOnChange(() -> {
            if (mPickerOptions.timeSelectChangeListener != null) {
                mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(wheelTime.getDate());
            }
        });
        contentContainer.addView(wheelTime.getView());
    }

    @Override
    protected void onSubmit() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(wheelTime.getDate(), clickView);
        }
    }
}
