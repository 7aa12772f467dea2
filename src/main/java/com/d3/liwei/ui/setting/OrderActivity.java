/*
 * Builds a four-tab order screen: one OrderBaseFragment per status label, shown in a ViewPager and
 * titled by a MagicIndicator strip with an underline. initView runs initTabLayout. That method
 * wires the navigator and the pager to each other and then requests the order status summary for
 * the current user.
 */
package com.d3.liwei.ui.setting;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.adapter.CPagerTAdapter;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.util.OkUtil;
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

public class OrderActivity extends BaseActivity {

    @BindView(R.id.vp_fans)
    ViewPager mVpFans;
    @BindView(R.id.tb_layout)
    MagicIndicator mTbLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        initTabLayout();
    }

    /**
     * userId is handed to every fragment as it stands, while OrderBaseFragment builds its request
     * path from ConstantManager.getUserId().
     */
    private int type;
    private String userId;

    private void initTabLayout() {
        List<Fragment> fragments = new ArrayList<>();
        // Each label doubles as the fragment's type, which OrderBaseFragment sends as the status
        // query value.
        fragments.add(OrderBaseFragment.newInstance("全部", userId));
        fragments.add(OrderBaseFragment.newInstance("待支付", userId));
        fragments.add(OrderBaseFragment.newInstance("可使用", userId));
        fragments.add(OrderBaseFragment.newInstance("已退款", userId));
        // Tab titles come from this array and pages from the list above, index for index, so a new
        // tab must be added to both in the same position.
        String[] mString = {"全部", "待支付", "可使用", "已退款"};

        List<String> mList = Arrays.asList(mString);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mString.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mString[index]);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_30black));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_85black));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                // A title click moves the pager. The other direction, where a swipe moves the
                // indicator, comes from ViewPagerHelper.bind below.
                simplePagerTitleView.setOnClickListener(v -> {
                    mVpFans.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator =
                        new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#323232"));
                linePagerIndicator.setLineHeight(1);
                return linePagerIndicator;
            }
        });
        // Adjust mode spreads the four titles evenly across the strip instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        mTbLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTbLayout, mVpFans);
        mVpFans.setAdapter(new CPagerTAdapter(getSupportFragmentManager(), fragments, mList));
        // With a limit of 2, pages up to two away from the current one stay alive. From the first
        // tab that keeps tabs 0 to 2, so the last tab is created when the user moves toward it.
        mVpFans.setOffscreenPageLimit(2);
        mVpFans.setCurrentItem(0);
        getStatusList();
    }

    private CommonNavigator commonNavigator;

    private void getStatusList(){
        // The {userId} placeholder in the path is replaced with the current user's id before the
        // request.
        OkUtil.get(AppUrl.USER_ORDER_STATUS.replace("{userId}", ConstantManager.getUserId()), null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200){

                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
