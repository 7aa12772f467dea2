/*
 * Shows a user's follow list and fan list as two swipeable pages under a tab strip. initView reads
 * the target user id and a 1-based starting tab from the launching intent, then initTabLayout
 * builds both list fragments, the tab navigator and the pager, and ties pager scrolling to the tab
 * indicator. The commonNavigator field is shared with onUpdateAmount: when a FocusFanAmountBus
 * event arrives on the main thread, it installs a fresh title adapter whose labels carry the two
 * counts. Titles and pages use the same index order, with 0 for the follow list and 1 for the fan
 * list.
 */
package com.d3.liwei.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.adapter.CPagerTAdapter;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.bean.bus.FocusFanAmountBus;
import com.d3.liwei.ui.mine.fragment.FocusBaseFragment;
import com.d3.liwei.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusFanActivity extends BaseActivity {
    @BindView(R.id.tb_layout)
    MagicIndicator mTbLayout;
    @BindView(R.id.vp_fans)
    ViewPager mVpFans;
    /**
     * Id of the user whose lists are shown, passed unchanged to both fragments.
     */
    private String userId;
    /**
     * 1-based starting tab taken from the intent: 1 selects the follow page and 2 the fan page,
     * with 1 used when the extra is absent.
     */
    private int type;
    /**
     * Kept so onUpdateAmount can swap in a new adapter; it stays null until initTabLayout has run,
     * which the event handler checks for.
     */
    private CommonNavigator commonNavigator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_focus_fan;
    }

    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this);
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getIntExtra("type", 1);
        initTabLayout();
    }

    private void initTabLayout() {
        List<Fragment> fragments = new ArrayList<>();
        // The 1 and 2 passed to newInstance are the same codes as the type extra, so list position
        // i holds the fragment for type i + 1.
        fragments.add(FocusBaseFragment.newInstance(1, userId));
        fragments.add(FocusBaseFragment.newInstance(2, userId));
        String[] mString = {"关注", "粉丝"};
        List<String> mList = Arrays.asList(mString);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mString.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mString[index]);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_30black));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_85black));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                // Tapping a title moves the pager to that index, and the binding below then moves
                // the indicator to match.
                simplePagerTitleView.setOnClickListener(v -> mVpFans.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#323232"));
                linePagerIndicator.setLineHeight(1);
                return linePagerIndicator;
            }
        });
        commonNavigator.setAdjustMode(true); //自适应
        mTbLayout.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection callbacks to the indicator, so the
        // underline follows swipes as well as taps.
        ViewPagerHelper.bind(mTbLayout, mVpFans);
        mVpFans.setAdapter(new CPagerTAdapter(getSupportFragmentManager(), fragments, mList));
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
        // not rebuild either list.
        mVpFans.setOffscreenPageLimit(2);
        // For example, type 2 gives item 1, the fan page.
        mVpFans.setCurrentItem(type - 1);      //设置当前位置，特别注意数字角标的变化
    }

    /**
     * Runs on the main thread because it touches views. It builds a new adapter rather than
     * editing titles in place, because each adapter captures its own label array; for following 12
     * and follower 3 the titles become "关注 12" and "粉丝 3". Events that arrive before initTabLayout
     * are dropped by the null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAmount(FocusFanAmountBus focusFanAmountBus) {
        if (commonNavigator != null) {
            String[] mString = {"关注 " + focusFanAmountBus.following, "粉丝 " + focusFanAmountBus.follower};
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return mString.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                    simplePagerTitleView.setText(mString[index]);
                    simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_30black));
                    simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_85black));
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    simplePagerTitleView.setOnClickListener(v -> mVpFans.setCurrentItem(index));
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    linePagerIndicator.setColors(Color.parseColor("#323232"));
                    linePagerIndicator.setLineHeight(1);
                    return linePagerIndicator;
                }
            });
            // Re-attaches the same navigator to the indicator so it shows the titles from the
            // newly set adapter.
            mTbLayout.setNavigator(commonNavigator);
        }
    }

}
