/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView, which no
 * registry serves. Written from the app's callers: up to three linked wheels, setPicker,
 * returnData.
 */
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * 条件选择器: the second wheel shows the list under the first wheel's choice and the third the
 * list under the first two.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private WheelView wvOption1;
    private WheelView wvOption2;
    private WheelView wvOption3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        if (mPickerOptions.layoutRes == 0) {
            contentContainer.addView(createTitleBar());
            LinearLayout wheels = new LinearLayout(context);
            contentContainer.addView(wheels, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addMissingWheels(wheels);
        } else {
            View custom = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            // A custom layout holds its wheels under the ids options1..options3; missing ones are
            // added to its optionspicker group (or to the layout itself).
            wvOption1 = findWheel(custom, "options1");
            wvOption2 = findWheel(custom, "options2");
            wvOption3 = findWheel(custom, "options3");
            View group = findByName(custom, "optionspicker");
            if (!(group instanceof ViewGroup)) {
                group = custom;
            }
            if (group instanceof ViewGroup) {
                addMissingWheels((ViewGroup) group);
            }
            for (WheelView wheel : new WheelView[]{wvOption1, wvOption2, wvOption3}) {
                if (wheel != null) {
                    styleWheel(wheel);
                }
            }
            if (mPickerOptions.customListener != null) {
                mPickerOptions.customListener.customLayout(custom);
            }
        }
        wvOption1.setOnItemSelectedListener(index -> refreshOption2());
        wvOption2.setOnItemSelectedListener(index -> refreshOption3());
    }

    private View findByName(View root, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private WheelView findWheel(View root, String name) {
        View view = findByName(root, name);
        return view instanceof WheelView ? (WheelView) view : null;
    }

    private void addMissingWheels(ViewGroup parent) {
        if (wvOption1 == null) {
            wvOption1 = addWheel(parent);
        }
        if (wvOption2 == null) {
            wvOption2 = addWheel(parent);
        }
        if (wvOption3 == null) {
            wvOption3 = addWheel(parent);
        }
    }

    private WheelView addWheel(ViewGroup parent) {
        WheelView wheel = createWheel();
        if (parent instanceof LinearLayout && ((LinearLayout) parent).getOrientation() == LinearLayout.HORIZONTAL) {
            parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        } else {
            parent.addView(wheel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return wheel;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** 三级联动; the second and third lists may be null for fewer wheels. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wvOption1.setItems(options1Items);
        wvOption1.setCurrentItem(0);
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        refreshOption2();
    }

    private void refreshOption2() {
        wvOption2.setItems(options2Items == null ? null : itemAt(options2Items, wvOption1.getCurrentItem()));
        refreshOption3();
    }

    private void refreshOption3() {
        List<List<T>> under1 = options3Items == null ? null : itemAt(options3Items, wvOption1.getCurrentItem());
        wvOption3.setItems(under1 == null ? null : itemAt(under1, wvOption2.getCurrentItem()));
    }

    private static <E> E itemAt(List<E> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Hands the current indexes to the OnOptionsSelectListener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(),
                    wvOption2.getCurrentItem(), wvOption3.getCurrentItem(), clickView);
        }
    }

    @Override
    protected void onSubmit() {
        returnData();
    }
}
