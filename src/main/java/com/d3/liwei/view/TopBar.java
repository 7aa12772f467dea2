/*
 * Title bar view that inflates view_topbar into itself, binds its child views with ButterKnife,
 * and sets up a title, a left back icon, a close icon, a right icon, right text and a divider from
 * the TopBar XML attributes. The three-argument constructor reads the attributes into the m-fields
 * and flags, then init() applies them to the bound views once. The public setters change the same
 * views later at runtime. The back and close icons finish the host Activity when tapped, and taps
 * on the tv_back label are passed on to the left icon.
 */
package com.d3.liwei.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.util.StatusBarUtil;

public class TopBar extends RelativeLayout {
    @BindView(R.id.ibLeft)
    public ImageView ibLeft;
    @BindView(R.id.ibLeft_close)
    ImageView ibLeft_close;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.ibRight)
    ImageView ibRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    public TextView tvRight;
    @BindView(R.id.divier)
    ImageView divier;

    private String mTitle;// 标题
    private int mTitleColor;// 标题颜色
    private int mLeftIcon;// 左侧按钮
    private Drawable mRightIcon;// 右侧按钮
    private String mRightText;// 右侧文字
    private int mRightTextColor;// 右侧文字颜色

    /**
     * Both shorter constructors chain to the three-argument one, which always overwrites these
     * initial values; there tpBack and tpBack_x default to false.
     */
    private boolean isDivider = true; //是否显示分割线
    private boolean isBack = true;//是否显示返回
    private boolean isBack_x = true;//是否显示X
    private boolean isSearch = false;//是否显示查询

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's views to the bar, so the next line
        // can find them by id. The bind must happen before init() touches any bound field.
        View view = LayoutInflater.from(context).inflate(R.layout.view_topbar, this);
        ButterKnife.bind(this, view);
        // Top padding equal to the status bar height pushes the bar's content below the status
        // bar.
        setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
        // 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        isDivider = ta.getBoolean(R.styleable.TopBar_tpDivider, true);
        isBack = ta.getBoolean(R.styleable.TopBar_tpBack, false);
        isBack_x = ta.getBoolean(R.styleable.TopBar_tpBack_x, false);
        mTitle = ta.getString(R.styleable.TopBar_tpTitle);
        mTitleColor = ta.getColor(R.styleable.TopBar_tpTitleColor, Color.parseColor("#FFFFFF"));
        // The default is icon_back, so init() shows the left icon even when no tpLeftIcon
        // attribute is given.
        mLeftIcon = ta.getResourceId(R.styleable.TopBar_tpLeftIcon, R.mipmap.icon_back);
        mRightIcon = ta.getDrawable(R.styleable.TopBar_tpRightImage);
        mRightText = ta.getString(R.styleable.TopBar_tpRightText);
        mRightTextColor = ta.getColor(R.styleable.TopBar_tpRightTextColor, Color.parseColor("#FFFFFF"));
        // The TypedArray goes back to its pool once every value has been copied into fields, and
        // it must not be read after this.
        ta.recycle();
        init();
    }

    /**
     * Runs after the super constructor has applied any android:background from XML, so the white
     * fill only replaces a missing background.
     */
    public void init() {
        // 背景
        if (getBackground() == null) {
            // 防止与 android:background 冲突
            setBackgroundColor(Color.WHITE);
        }
        // 标题
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
            // The title colour is applied only together with a non-empty title, so the layout's
            // colour stays when no tpTitle is set.
            tvTitle.setTextColor(mTitleColor);
        }
        // 底下线
        if (isDivider) {
            divier.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the divider but keeps its height in the layout.
            divier.setVisibility(View.INVISIBLE);
        }
        // 返回键
        if (isBack) {
            setBackable();
        }
        if (isBack_x) {
            setBackableX();
        }
        // 左侧图标
        if (mLeftIcon != 0) {
            // mLeftIcon is 0 only when the attribute resolves to no resource. In that case ibLeft
            // keeps whatever visibility the layout gives it.
            ibLeft.setVisibility(View.VISIBLE);
            ibLeft.setImageResource(mLeftIcon);
        }
        // 右侧图标
        if (mRightIcon != null) {
            ibRight.setVisibility(View.VISIBLE);
            ibRight.setImageDrawable(mRightIcon);
        }
        // 右侧文字
        if (!TextUtils.isEmpty(mRightText)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(mRightText);
            tvRight.setTextColor(mRightTextColor);
        }
        tv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs whatever listener ibLeft holds at tap time, whether that is the finish
                // handler from setBackable or one passed to setLeftClick.
                ibLeft.performClick();
            }
        });
    }

    // 显示返回键
    private void setBackable() {
        ibLeft.setVisibility(View.VISIBLE);
        // The cast runs only when the view's context is itself an Activity. With any other
        // context, such as a wrapper, the tap does nothing.
        ibLeft.setOnClickListener(v -> {
            // 当上下文环境是 Activity 时调用 finish()
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    // 显示关闭键
    private void setBackableX() {
        ibLeft_close.setVisibility(View.VISIBLE);
        ibLeft_close.setOnClickListener(v -> {
            // 当上下文环境是 Activity 时调用 finish()
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }


    // 显示右键
    public void setRightIconOnClick(int resource, OnClickListener listener) {
        ibRight.setImageResource(resource);
        ibRight.setVisibility(VISIBLE);
        ibRight.setOnClickListener(listener);
    }

    // 显示右键
    public void setRightIcon(int resource) {
        ibRight.setImageResource(resource);
        ibRight.setVisibility(VISIBLE);
    }

    // 显示右键
    public void setRightIconVisible() {
        ibRight.setVisibility(VISIBLE);
    }

    // 隐藏
    public void setRightIconInVisible() {

        // INVISIBLE keeps the icon's space. setRightTextVisible uses GONE, which removes the
        // text's space.
        ibRight.setVisibility(INVISIBLE);
    }

    public void setLeftIconVisible(boolean isVisible) {

        if (isVisible) {
            ibLeft.setVisibility(VISIBLE);
        } else {
            ibLeft.setVisibility(INVISIBLE);
        }
    }


    // 设置标题
    public void setTitle(int strId) {
        // Resolves the string resource through the view's context, then delegates to
        // setTitle(CharSequence).
        setTitle(getContext().getText(strId));
    }

    // 设置标题
    public void setTitle(CharSequence title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    // 设置右边显示文字
    public void setTitleRightText(String title) {
        tvRight.setText(title);
        tvRight.setVisibility(View.VISIBLE);
    }

    // 设置标题并显示返回键
    public void setTitleWithBack(int strId) {
        setTitleWithBack(getContext().getText(strId));
    }

    // 设置标题并显示返回键
    public void setTitleWithBack(CharSequence title) {
        // Unlike setTitle, this leaves tvTitle's visibility as it is.
        tvTitle.setText(title);
        setBackable();
    }

    // 设置LeftButton点击事件
    public void setLeftClick(OnClickListener listener) {
        ibLeft.setVisibility(VISIBLE);
        ibLeft.setOnClickListener(listener);
    }

    // 设置关闭键点击事件
    public void setIbLeftcloseClick(OnClickListener listener) {
        ibLeft_close.setVisibility(VISIBLE);
        ibLeft_close.setOnClickListener(listener);
    }

    // 设置RightButton点击事件
    public void setRightClick(OnClickListener listener) {
        ibRight.setVisibility(VISIBLE);
        ibRight.setOnClickListener(listener);
    }

    // 设置Right文字点击事件
    public void setRightTextClick(OnClickListener listener) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setOnClickListener(listener);
    }

    // 设置标题文字点击事件
    public void setTitleTextClick(OnClickListener listener) {

        tvTitle.setOnClickListener(listener);
    }

    // 设置右边文字是否显示
    public void setRightTextVisible(boolean isVisible) {
        // GONE takes the text out of layout, so neighbouring views can move into its space.
        tvRight.setVisibility(isVisible ? VISIBLE : GONE);
    }


    /**
     * ButterKnife attaches this method as the click listener of both views during bind. Any later
     * setOnClickListener call on those views replaces it.
     */
    @OnClick({R.id.ibLeft, R.id.ibRight})
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
