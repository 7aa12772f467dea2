/*
 * Part of the Android-PickerView stand-in (com.bigkoo.pickerview.view): the year..second wheels
 * shared by TimePickerView and TimePickerTwoView. Written for this stand-in, not from the library.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Six wheels (年 月 日 时 分 秒), those off in options.type hidden. Each wheel offers only the values
 * that keep the date inside startDate..endDate; hidden fields keep the value of options.date.
 */
class WheelTime {

    private static final String[] DEFAULT_LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final LinearLayout view;
    private final WheelView[] wheels = new WheelView[6];
    /** year, month (1-12), day, hour, minute, second */
    private final int[] values;
    /** The value of each wheel's first row. */
    private final int[] mins = new int[6];
    private final int[] startFields;
    private final int[] endFields;
    private boolean updating;
    private Runnable onChange;

    WheelTime(Context context, PickerOptions options, BasePickerView picker) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(options.bgColorWheel);
        String[] labels = {options.label_year, options.label_month, options.label_day,
                options.label_hours, options.label_minutes, options.label_seconds};
        startFields = options.startDate == null ? null : fieldsOf(options.startDate);
        endFields = options.endDate == null ? null : fieldsOf(options.endDate);
        int[] initial = fieldsOf(options.date == null ? Calendar.getInstance() : options.date);
        if (startFields != null && compare(initial, startFields) < 0) {
            initial = startFields.clone();
        }
        if (endFields != null && compare(initial, endFields) > 0) {
            initial = endFields.clone();
        }
        values = initial;
        for (int i = 0; i < 6; i++) {
            final int level = i;
            WheelView wheel = picker.createWheel();
            wheel.setLabel(labels[i] == null ? DEFAULT_LABELS[i] : labels[i]);
            boolean shown = options.type != null && i < options.type.length && options.type[i];
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheel.setOnItemSelectedListener(index -> {
                if (updating) {
                    return;
                }
                values[level] = mins[level] + index;
                refresh(level + 1);
                if (onChange != null) {
                    onChange.run();
                }
            });
            wheels[i] = wheel;
            view.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh(0);
    }

    View getView() {
        return view;
    }

    /** Run after a wheel moved by the user. */
    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return calendar.getTime();
    }

    /** Recomputes the rows of the wheels from level on, keeping each value inside the range. */
    private void refresh(int from) {
        updating = true;
        for (int level = from; level < 6; level++) {
            int min = startFields != null && sameAbove(startFields, level) ? startFields[level] : naturalMin(level);
            int max = endFields != null && sameAbove(endFields, level) ? endFields[level] : naturalMax(level);
            if (max < min) {
                max = min;
            }
            values[level] = Math.max(min, Math.min(max, values[level]));
            mins[level] = min;
            List<String> items = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                items.add(level < 3 ? String.valueOf(v) : String.format(Locale.ROOT, "%02d", v));
            }
            wheels[level].setItems(items);
            wheels[level].setCurrentItem(values[level] - min);
        }
        updating = false;
    }

    /** Whether every field above level equals the bound's. */
    private boolean sameAbove(int[] bound, int level) {
        for (int k = 0; k < level; k++) {
            if (values[k] != bound[k]) {
                return false;
            }
        }
        return true;
    }

    private int naturalMin(int level) {
        switch (level) {
            case 0:
                return 1900;
            case 1:
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    private int naturalMax(int level) {
        switch (level) {
            case 0:
                return 2100;
            case 1:
                return 12;
            case 2:
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(values[0], values[1] - 1, 1);
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private static int[] fieldsOf(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 6; i++) {
            if (a[i] != b[i]) {
                return Integer.compare(a[i], b[i]);
            }
        }
        return 0;
    }
}
