/*
 * Collects settings for a time picker that returns a start and an end date into one PickerOptions
 * object, then hands that object to TimePickerTwoView. The constructor creates the options as a
 * time-type picker and stores the context and the listener that later receives the chosen start
 * and end Dates. Each setter writes one or a few fields of the options and returns the builder, so
 * calls chain and may come in any order before build(). build() passes this same options instance
 * to every view it creates, so setters called after build() change the object that view already
 * holds.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeTwoSelectListener;
import com.bigkoo.pickerview.view.TimePickerTwoView;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * Dialog 时间选择器
 */
public class TimePickerTwoBuilder {

    /**
     * One options object, filled by every setter and passed by reference to each view build()
     * creates.
     */
    private PickerOptions mPickerOptions;

    /**
     * @param context  上下文
     * @param listener 时间段选择的监听事件
     */
    public TimePickerTwoBuilder(Context context, OnTimeTwoSelectListener listener) {
        // The picker kind is fixed to the time type here, and no setter in this builder changes
        // it.
        mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        mPickerOptions.context = context;
        // Stored as the two-date listener, whose callback gets the start Date, the end Date and a
        // View.
        mPickerOptions.timeTwoSelectListener = listener;
    }

    /**
     * 滚轮文字的左右对齐方式
     *
     * @param gravity
     * @return
     */
    public TimePickerTwoBuilder setGravity(int gravity) {
        mPickerOptions.textGravity = gravity;
        return this;
    }

    /**
     * 点取消的时候走这里返回
     *
     * @param listener
     * @return
     */
    public TimePickerTwoBuilder addOnCancelClickListener(View.OnClickListener listener) {
        // Only one cancel listener is kept, so a second call replaces the first.
        mPickerOptions.cancelListener = listener;
        return this;
    }

    /**
     * 时间类型
     *
     * @param type
     * @return
     */
    public TimePickerTwoBuilder setType(boolean[] type) {
        // The array is stored by reference, so later changes to the caller's array also reach the
        // options.
        mPickerOptions.type = type;
        return this;
    }

    /**
     * 确定按钮文字
     *
     * @param textContentConfirm
     * @return
     */
    public TimePickerTwoBuilder setSubmitText(String textContentConfirm) {
        mPickerOptions.textContentConfirm = textContentConfirm;
        return this;
    }

    public TimePickerTwoBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    /**
     * 取消按钮文字
     *
     * @param textContentCancel
     * @return
     */
    public TimePickerTwoBuilder setCancelText(String textContentCancel) {
        mPickerOptions.textContentCancel = textContentCancel;
        return this;
    }

    /**
     * 标题文字
     *
     * @param textContentTitle
     * @return
     */
    public TimePickerTwoBuilder setTitleText(String textContentTitle) {
        mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }

    /**
     * 确定按钮文字颜色
     *
     * @param textColorConfirm
     * @return
     */
    public TimePickerTwoBuilder setSubmitColor(int textColorConfirm) {
        // Takes a plain int color with no @ColorInt check, unlike setDividerColor and the
        // text-color setters further down.
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    /**
     * 取消按钮文字颜色
     *
     * @param textColorCancel
     * @return
     */
    public TimePickerTwoBuilder setCancelColor(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    /**
     * 设置装饰布局
     *
     * @param decorView
     */
    public TimePickerTwoBuilder setDecorView(ViewGroup decorView) {
        mPickerOptions.decorView = decorView;
        return this;
    }

    /**
     * 设置选择器背景颜色
     *
     * @param bgColorWheel
     * @return
     */
    public TimePickerTwoBuilder setBgColor(int bgColorWheel) {
        mPickerOptions.bgColorWheel = bgColorWheel;
        return this;
    }

    /**
     * 标题背景颜色
     *
     * @param bgColorTitle
     * @return
     */
    public TimePickerTwoBuilder setTitleBgColor(int bgColorTitle) {
        mPickerOptions.bgColorTitle = bgColorTitle;
        return this;
    }

    /**
     * 标题文字颜色
     *
     * @param textColorTitle
     * @return
     */
    public TimePickerTwoBuilder setTitleColor(int textColorTitle) {
        mPickerOptions.textColorTitle = textColorTitle;
        return this;
    }

    /**
     * 设置确定 取消 按钮大小 sp为单位
     *
     * @param textSizeSubmitCancel
     * @return
     */
    public TimePickerTwoBuilder setSubCalSize(int textSizeSubmitCancel) {
        // One value sets the size of both the confirm and the cancel button text.
        mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }

    /**
     * 标题文字大小 sp为单位
     *
     * @param textSizeTitle
     * @return
     */
    public TimePickerTwoBuilder setTitleSize(int textSizeTitle) {
        mPickerOptions.textSizeTitle = textSizeTitle;
        return this;
    }

    /**
     * 设置滚轮文字大小 sp为单位
     *
     * @param textSizeContent
     * @return
     */
    public TimePickerTwoBuilder setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    /**
     * 设置可见的item数量
     *
     * @param count
     * @return
     */
    public TimePickerTwoBuilder setItemVisibleCount(int count) {
        // Stored without a range check, so zero or negative counts pass through unchanged.
        mPickerOptions.itemsVisibleCount = count;
        return this;
    }

    /**
     * 是否开始渐变效果
     *
     * @param isAlphaGradient
     * @return
     */
    public TimePickerTwoBuilder isAlphaGradient(boolean isAlphaGradient) {
        mPickerOptions.isAlphaGradient = isAlphaGradient;
        return this;
    }

    /**
     * 设置显示类型
     *
     * @param typess
     * @return
     */
    public TimePickerTwoBuilder setTypess(int typess) {
        // Stored as given, with no check on the value.
        mPickerOptions.typess = typess;
        return this;
    }


    /**
     * Keeps the Calendar reference rather than a copy, so changing that Calendar afterwards
     * changes the stored date.
     */
    public TimePickerTwoBuilder setDate(Calendar date) {
        mPickerOptions.date = date;
        return this;
    }

    /**
     * The layout resource and its CustomListener are set together, so each call replaces both.
     */
    public TimePickerTwoBuilder setLayoutRes(int res, CustomListener customListener) {
        mPickerOptions.layoutRes = res;
        mPickerOptions.customListener = customListener;
        return this;
    }

    /**
     * Both Calendars are stored as given, with no check that start precedes end or that either is
     * non-null.
     */
    public TimePickerTwoBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    /**
     * The multiplier is stored unchanged, with no lower or upper bound applied here.
     */
    public TimePickerTwoBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }


    public TimePickerTwoBuilder setDividerColor(@ColorInt int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return this;
    }

    /**
     * Takes WheelView's own DividerType enum rather than an int.
     */
    public TimePickerTwoBuilder setDividerType(WheelView.DividerType dividerType) {
        mPickerOptions.dividerType = dividerType;
        return this;
    }

    /**
     * 设置外部遮罩颜色
     *
     * @param outSideColor
     * @return
     */
    @Deprecated
    public TimePickerTwoBuilder setBackgroundId(int outSideColor) {
        // Deprecated twin of setOutSideColor: both write outSideColor, so whichever is called last
        // wins.
        mPickerOptions.outSideColor = outSideColor;
        return this;
    }

    public TimePickerTwoBuilder setOutSideColor(@ColorInt int outSideColor) {
        mPickerOptions.outSideColor = outSideColor;
        return this;
    }

    /**
     * 设置分割线之间的文字颜色
     *
     * @param textColorCenter
     * @return
     */
    public TimePickerTwoBuilder setTextColorCenter(@ColorInt int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * 设置分割线以外文字的颜色
     *
     * @param textColorOut
     * @return
     */
    public TimePickerTwoBuilder setTextColorOut(@ColorInt int textColorOut) {
        mPickerOptions.textColorOut = textColorOut;
        return this;
    }

    public TimePickerTwoBuilder isCyclic(boolean cyclic) {
        mPickerOptions.cyclic = cyclic;
        return this;
    }

    /**
     * 点击外部是否可取消
     *
     * @param cancelable
     * @return
     */
    public TimePickerTwoBuilder setOutSideCancelable(boolean cancelable) {
        // Controls whether a tap outside the picker cancels it, and is stored as the cancelable
        // flag.
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    /**
     * 是否支持农历
     *
     * @param lunarCalendar
     * @return
     */
    public TimePickerTwoBuilder setLunarCalendar(boolean lunarCalendar) {
        mPickerOptions.isLunarCalendar = lunarCalendar;
        return this;
    }

    /**
     * Six labels in the fixed order year, month, day, hours, minutes, seconds. Each call
     * overwrites all six, so pass every label you want to keep.
     */
    public TimePickerTwoBuilder setLabel(String label_year, String label_month, String label_day
            , String label_hours, String label_mins, String label_seconds) {

        mPickerOptions.label_year = label_year;
        mPickerOptions.label_month = label_month;
        mPickerOptions.label_day = label_day;
        mPickerOptions.label_hours = label_hours;
        mPickerOptions.label_minutes = label_mins;
        mPickerOptions.label_seconds = label_seconds;
        return this;
    }

    /**
     * Uses the same six-position order as setLabel, and each call overwrites all six offsets at
     * once.
     */
    public TimePickerTwoBuilder setTextXOffset(int x_offset_year, int x_offset_month, int x_offset_day,
                                               int x_offset_hours, int x_offset_minutes, int x_offset_seconds) {
        mPickerOptions.x_offset_year = x_offset_year;
        mPickerOptions.x_offset_month = x_offset_month;
        mPickerOptions.x_offset_day = x_offset_day;
        mPickerOptions.x_offset_hours = x_offset_hours;
        mPickerOptions.x_offset_minutes = x_offset_minutes;
        mPickerOptions.x_offset_seconds = x_offset_seconds;
        return this;
    }

    public TimePickerTwoBuilder isCenterLabel(boolean isCenterLabel) {
        mPickerOptions.isCenterLabel = isCenterLabel;
        return this;
    }

    /**
     * This listener is separate from the one given to the constructor and is optional; it has the
     * OnTimeSelectChangeListener type.
     */
    public TimePickerTwoBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener timeSelectChangeListener) {
        mPickerOptions.timeSelectChangeListener = timeSelectChangeListener;
        return this;
    }

    /**
     * Each call creates a new view, and every view built this way shares this builder's options
     * instance.
     */
    public TimePickerTwoView build() {
        return new TimePickerTwoView(mPickerOptions);
    }
}
