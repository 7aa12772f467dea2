/*
 * Shows the user's blocked conversations in a list. initView binds a ChatListAdapter to the
 * RecyclerView and calls getList. getList fetches the current user's chat list, keeps the entries
 * whose message_receiving is 2 and hands them to the adapter. A ChatListBus event, delivered on
 * the main thread, runs getList again, so the screen is rebuilt from the server each time rather
 * than edited in place.
 */
package com.d3.liwei.ui.chat;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.ChatListBean;
import com.d3.liwei.bean.bus.ChatListBus;
import com.d3.liwei.ui.chat.adapter.ChatListAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已屏蔽的人: the conversations whose message_receiving is 2. The row's sound action sets it back
 * to 0, which takes the row off this list.
 */
public class ChatShieldActivity extends BaseActivity {

    private ChatListAdapter mChatListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_shield;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        RecyclerView rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mChatListAdapter = new ChatListAdapter();
        // The adapter is bound before getList runs so the asynchronous result has a view to fill.
        mChatListAdapter.bindToRecyclerView(rv_list);
        getList();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", 0);
        OkUtil.get(AppUrl.CHAT_LIST.replace("{userId}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Any code other than 200, like onFail, leaves the rows already on screen
                // untouched.
                if (bInfo.code == 200) {
                    List<ChatListBean> chatListBeans = GsonUtil.toList(bInfo.users, ChatListBean.class);
                    List<ChatListBean> shieldBeans = new ArrayList<>();
                    for (ChatListBean chatListBean : chatListBeans) {
                        // Filtering happens here on the client: entries with 0 and 2, for example,
                        // give a one-row list.
                        if (chatListBean.getMessage_receiving() == 2) {
                            shieldBeans.add(chatListBean);
                        }
                    }
                    // setNewData replaces all rows, so an entry changed away from 2 disappears on
                    // the next load, and an empty result clears the list.
                    mChatListAdapter.setNewData(shieldBeans);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    // ChatListAdapter posts this after a receiving change.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatList(ChatListBus chatListBus) {
        getList();
    }
}
