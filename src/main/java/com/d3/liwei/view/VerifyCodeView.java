/*
 * init builds a row of MAX bordered TextView boxes and lays a numeric EditText over them, with no
 * background, no cursor and transparent text. A TextWatcher copies the field's text into the boxes
 * one character each after every edit, then reports to the listener. getEditContent reads the
 * EditText directly; the boxes only display it.
 */
package com.d3.liwei.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 验证码输入框：四个方格各显示一位数字。
 * The digits go into one EditText laid transparent over the boxes; the boxes show what it holds.
 * Four digits call inputComplete, anything shorter after a change calls invalidContent.
 */
public class VerifyCodeView extends RelativeLayout {

    /**
     * Sets the number of boxes, the array size, the length filter and the length that counts as
     * complete.
     */
    private static final int MAX = 4;

    private EditText mEditText;
    private final TextView[] mTextViews = new TextView[MAX];
    private InputCompleteListener mInputCompleteListener;

    public interface InputCompleteListener {

        void inputComplete();

        void invalidContent();
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < MAX; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#323232"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            GradientDrawable box = new GradientDrawable();
            box.setCornerRadius(dp(4));
            box.setStroke(dp(1), Color.parseColor("#CECECE"));
            textView.setBackground(box);
            // Zero width with weight 1 gives the boxes equal widths.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(52), 1);
            if (i > 0) {
                // The margin goes only between boxes, not before the first.
                lp.leftMargin = dp(16);
            }
            boxes.addView(textView, lp);
            mTextViews[i] = textView;
        }
        // The boxes are added first, so the EditText added after them is drawn on top and receives
        // the taps.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter cuts typed or pasted text at MAX characters, so the text never exceeds
        // four digits.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        // The field is the same 52dp height as the boxes, so it covers them.
        LayoutParams editLp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(52));
        addView(mEditText, editLp);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                for (int i = 0; i < MAX; i++) {
                    // Example: "12" shows "1" and "2" in the first two boxes and clears the last
                    // two, which also handles deletions.
                    mTextViews[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
                }
                if (mInputCompleteListener != null) {
                    // This runs after every edit, so deleting a digit from a full code calls
                    // invalidContent.
                    if (content.length() == MAX) {
                        mInputCompleteListener.inputComplete();
                    } else {
                        mInputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.mInputCompleteListener = inputCompleteListener;
    }

    /**
     * 已输入的验证码
     */
    public String getEditContent() {
        // The result can be shorter than MAX if called before input is complete.
        return mEditText.getText().toString();
    }
}
