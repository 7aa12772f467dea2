/*
 * A tabbed notice centre for the notices from one sender, followed by a single read request.
 * initView reads the "with" id, builds three ChatNoticeBaseFragment pages keyed by MsgType, and
 * links a MagicIndicator tab strip to the ViewPager. Scrolling the pager moves the indicator
 * through ViewPagerHelper, and tapping a title sets the pager's page. msgRead then runs once per
 * creation, whichever tab is shown, and reports success on the EventBus.
 */
package com.d3.liwei.ui.chat;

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
import com.d3.liwei.bean.MsgType;
import com.d3.liwei.bean.bus.NoticeReadBus;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

import org.greenrobot.eventbus.EventBus;

/**
 * 通知中心: the notices sent by the "with" user: all of them, the 通知 (51) messages, and the 关注
 * (23, with 25) messages, one tab each. Opening the screen marks the notices read.
 */
public class ChatNoticeActivity extends BaseActivity {
    @BindView(R.id.tb_layout)
    MagicIndicator mTbLayout;
    @BindView(R.id.vp_fans)
    ViewPager mVpFans;

    /**
     * Passed to every page and sent as the "from" side of the read request.
     */
    private String withId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_notice;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        withId = getIntent().getStringExtra("with");
        initTabLayout();
        msgRead();
    }

    private void initTabLayout() {
        // Pages are built up front, one per tab, each filtering by its own message type.
        List<Fragment> fragments = new ArrayList<>();
        // Fragment order must match the title order in mString.
        fragments.add(ChatNoticeBaseFragment.newInstance(MsgType.MSG_ALL, withId));
        fragments.add(ChatNoticeBaseFragment.newInstance(MsgType.MSG_NOTICE, withId));
        fragments.add(ChatNoticeBaseFragment.newInstance(MsgType.MSG_23, withId));
        String[] mString = {"全部", "通知", "关注"};
        List<String> mList = Arrays.asList(mString);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title array sets the tab count, so adding a tab needs a title here and a
                // fragment above.
                return mString.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The index picks both the title and, on tap, the page with the same position.
                simplePagerTitleView.setText(mString[index]);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_30black));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_85black));
                // The size is given in dp so the tabs scale with screen density.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                simplePagerTitleView.setOnClickListener(v -> mVpFans.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#323232"));
                // A thin line under the selected title, drawn in the single colour set above.
                linePagerIndicator.setLineHeight(1);
                return linePagerIndicator;
            }
        });
        commonNavigator.setAdjustMode(true); //自适应
        mTbLayout.setNavigator(commonNavigator);
        // Ties the strip to the pager, so swiping moves the indicator along with the page.
        ViewPagerHelper.bind(mTbLayout, mVpFans);
        // Fragments and titles go in the same order, so the pager's own titles match the strip.
        mVpFans.setAdapter(new CPagerTAdapter(getSupportFragmentManager(), fragments, mList));
        // Keeps all three pages alive, so switching tabs does not reload them.
        mVpFans.setOffscreenPageLimit(2);
    }

    /**
     * 通知已读: marks every notice type from this user read. On 200 the chat list clears the
     * 通知中心 badge through NoticeReadBus.
     */
    private void msgRead() {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        // The list also holds MSG_24 and MSG_26, which no tab of their own shows, so those are
        // marked read as well.
        jsonArray.add(MsgType.MSG_NOTICE);
        jsonArray.add(MsgType.MSG_23);
        jsonArray.add(MsgType.MSG_24);
        jsonArray.add(MsgType.MSG_25);
        jsonArray.add(MsgType.MSG_26);
        // Only messages from the peer to the signed-in user are marked, not those going the other
        // way.
        jsonObject.addProperty("from", withId);
        jsonObject.addProperty("to", ConstantManager.getUserId());
        jsonObject.add("msgTypes", jsonArray);
        OkUtil.patchJson(AppUrl.CHAT_MSG_READ, jsonObject.toString(), new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    // Only a 200 reply posts the event; any other code or a failure leaves the
                    // badge as it was.
                    EventBus.getDefault().post(new NoticeReadBus());
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
