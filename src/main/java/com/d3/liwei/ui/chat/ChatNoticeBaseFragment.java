/*
 * Shows the notice-type chat messages between the signed-in user and one other user in a
 * pull-to-refresh list, highest id first. newInstance stores the type filter and the other user's
 * id as arguments, and initView reads them before the first request. getNoticeList asks
 * CHAT_ALL_DETAIL for a set of message types in one call and replaces the rows with the sorted
 * reply. It runs at start, on each pull, and two seconds after each SocketBean event. getResList
 * instead asks CHAT_DETAIL for one type per request and, on failure, chains getType23List and
 * getType25List, all of which add into the shared chatMsgBeanss list.
 */
package com.d3.liwei.ui.chat;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseFragment;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.ChatMsgBean;
import com.d3.liwei.bean.MsgType;
import com.d3.liwei.bean.SocketBean;
import com.d3.liwei.ui.chat.adapter.ChatNoticeListAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.OkUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatNoticeBaseFragment extends BaseFragment {


    /**
     * Filter chosen by the caller, compared against MsgType constants to decide which message
     * types each request names.
     */
    private int type;

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private ChatNoticeListAdapter mBaseQuickAdapter;
    /**
     * The other user's id, sent as withUser on every request.
     */
    private String withUser;
    /**
     * Rows handed to the adapter. getNoticeList and getResList reset it, while getType23List and
     * getType25List only append to it, so they rely on the reset done by the request that led to
     * them.
     */
    private List<ChatMsgBean> chatMsgBeanss;


    public static ChatNoticeBaseFragment newInstance(int type, String userId) {
        ChatNoticeBaseFragment fragment = new ChatNoticeBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_base;
    }


    @Override
    protected void initView() {

        // The arguments come from newInstance, so the fragment has to be created through it before
        // initView runs.
        type = getArguments().getInt("type");
        withUser = getArguments().getString("userId");

        mBaseQuickAdapter = new ChatNoticeListAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is bound before the first load, so setNewData in the callbacks has a list
        // view to fill.
        mBaseQuickAdapter.bindToRecyclerView(mRvList);

        refreshLayout.setOnRefreshListener(() -> {
            getNoticeList();
        });
        getNoticeList();

    }

    // 获取与该用户的通知消息（按类型），按 id 倒序显示
    public void getNoticeList() {
        // Each reply replaces the rows with its own list, so a pull-to-refresh or socket reload
        // that overlaps another does not append to it.
        chatMsgBeanss = new ArrayList<>();
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        // For example, MSG_ALL names five types, MSG_23 names 23 and 25, and any other value such
        // as MSG_24 names only itself.
        if (type == MsgType.MSG_ALL) {
            jsonArray.add(MsgType.MSG_NOTICE);
            jsonArray.add(MsgType.MSG_23);
            jsonArray.add(MsgType.MSG_24);
            jsonArray.add(MsgType.MSG_25);
            jsonArray.add(MsgType.MSG_26);
        } else if (type == MsgType.MSG_23) {
            jsonArray.add(MsgType.MSG_23);
            jsonArray.add(MsgType.MSG_25);
        } else {
            jsonArray.add(type);
        }

        // id is the current time in milliseconds. size is Integer.MAX_VALUE, so one request asks
        // for as many rows as the server will return.
        jsonObject.addProperty("id", System.currentTimeMillis());
        jsonObject.add("msgTypes", jsonArray);
        jsonObject.addProperty("size", Integer.MAX_VALUE);
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        jsonObject.addProperty("withUser", withUser);
        OkUtil.postJson(AppUrl.CHAT_ALL_DETAIL, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // The spinner stops before the code check, so it ends on any reply, not just a
                // 200.
                refreshLayout.setRefreshing(false);
                // On a non-200 reply the adapter keeps the rows it already shows, even though
                // chatMsgBeanss now points at the empty list made above.
                if (bInfo.code == 200) {
                    chatMsgBeanss = GsonUtil.toList(bInfo.msgs, ChatMsgBean.class);

                    // Highest id first, as in getType25List; equal ids compare as 0.
                    Collections.sort(chatMsgBeanss, new Comparator<ChatMsgBean>() {
                        @Override
                        public int compare(ChatMsgBean t1, ChatMsgBean t2) {
                            if (t2.getId() > t1.getId()) {
                                return 2;
                            }
                            return t2.getId() < t1.getId() ? -1 : 0;
                        }
                    });
                    mBaseQuickAdapter.setNewData(chatMsgBeanss);
                }

            }


            @Override
            public void onFail(String error) {
                refreshLayout.setRefreshing(false);

            }
        });
    }

    // 获取类型 51 的消息；失败时按类型改为逐个类型拉取
    public void getResList() {
        // Starts the fallback chain with an empty list. The later steps append into it, so rows
        // from an earlier load are not carried over.
        chatMsgBeanss = new ArrayList<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", System.currentTimeMillis());
        jsonObject.addProperty("msgType", MsgType.MSG_NOTICE);
        jsonObject.addProperty("size", Integer.MAX_VALUE);
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        jsonObject.addProperty("withUser", withUser);
        OkUtil.postJson(AppUrl.CHAT_DETAIL, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                refreshLayout.setRefreshing(false);
                if (bInfo.code == 200) {
                    List<ChatMsgBean> chatMsgBeans = GsonUtil.toList(bInfo.msgs, ChatMsgBean.class);
                    chatMsgBeanss.addAll(chatMsgBeans);
                }
                // Runs even on a non-200 reply. In that case the list is still the empty one from
                // above, and the screen is cleared.
                mBaseQuickAdapter.setNewData(chatMsgBeanss);
            }


            @Override
            public void onFail(String error) {
                refreshLayout.setRefreshing(false);
                // Only types 52 and 23 have a fallback. Type 52 runs getType23List then
                // getType25List, type 23 runs getType25List alone, and any other type shows
                // nothing after a failure.
                if (type == MsgType.MSG_ALL) {
                    getType23List();
                } else if (type == MsgType.MSG_23) {
                    getType25List();
                }

            }
        });
    }


    private void getType23List() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", System.currentTimeMillis());
        jsonObject.addProperty("msgType", MsgType.MSG_23);
        jsonObject.addProperty("size", Integer.MAX_VALUE);
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        jsonObject.addProperty("withUser", withUser);
        OkUtil.postJson(AppUrl.CHAT_DETAIL, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // The spinner is not stopped on this path because getResList's onFail has already
                // stopped it before calling here.
                if (bInfo.code == 200) {
                    List<ChatMsgBean> chatMsgBeans = GsonUtil.toList(bInfo.msgs, ChatMsgBean.class);
                    chatMsgBeanss.addAll(chatMsgBeans);
                    // On a non-200 reply the chain stops here and getType25List is never run. A
                    // network failure still goes on to getType25List.
                    getType25List();
                }
            }


            @Override
            public void onFail(String error) {
                refreshLayout.setRefreshing(false);
                getType25List();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(SocketBean socketBean) {
        // The Handler is made on the main thread, because the subscriber runs there, so the reload
        // also runs on the main thread. Each event schedules its own reload. Three events within
        // two seconds give three reloads, and each replaces the rows rather than adding to them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNoticeList();
            }
        }, 2000L);
    }

    private void getType25List() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", System.currentTimeMillis());
        jsonObject.addProperty("msgType", MsgType.MSG_25);
        jsonObject.addProperty("size", Integer.MAX_VALUE);
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        jsonObject.addProperty("withUser", withUser);
        OkUtil.postJson(AppUrl.CHAT_DETAIL, jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    List<ChatMsgBean> chatMsgBeans = GsonUtil.toList(bInfo.msgs, ChatMsgBean.class);
                    chatMsgBeanss.addAll(chatMsgBeans);
                    // Merges the rows gathered so far from earlier steps and from type 25 into one
                    // list, highest id first. For example, ids 5, 9 and 7 end up as 9, 7, 5.
                    Collections.sort(chatMsgBeanss, new Comparator<ChatMsgBean>() {
                        @Override
                        public int compare(ChatMsgBean t1, ChatMsgBean t2) {
                            if (t2.getId() > t1.getId()) {
                                return 1;
                            }
                            if (t2.getId() < t1.getId()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                    mBaseQuickAdapter.setNewData(chatMsgBeanss);
                }
            }


            @Override
            public void onFail(String error) {
                // A failure here leaves the rows gathered by earlier steps in chatMsgBeanss, but
                // they are never passed to the adapter.
                refreshLayout.setRefreshing(false);

            }
        });
    }
}
