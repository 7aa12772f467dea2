/*
 * Bottom-docked emoji picker with four category tabs, each filling one of two recycler views.
 * Recent, second and fourth tabs share a five-column grid adapter whose type and names fields are
 * reassigned per tab; the third tab hides the grid and shows a list of code groups. A pick arrives
 * either as a grid tap or as a RequestEventAddBus post on the EventBus, and both paths hand the
 * code string to the listener and dismiss. The bus subscription opens in onCreate and closes in
 * onStop.
 */
package com.d3.liwei.ui.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.bean.bus.RequestEventAddBus;
import com.d3.liwei.ui.event.adapter.EventEmoji2Adapter;
import com.d3.liwei.ui.event.adapter.EventEmojiAdapter;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatEmojiDialog extends Dialog {

    /**
     * Used for layout managers, dimension lookup and the preferences read of recent emojis.
     */
    private Context mContext;
    /**
     * Grid adapter reused by the recent, second and fourth tabs; each loader sets its fields
     * before calling setNewData.
     */
    private EventEmojiAdapter mEventEmojiAdapter;
    private RecyclerView rv_emoji;
    private RecyclerView rv_emoji2;
    /**
     * List adapter for the third tab, where each row holds one group of codes.
     */
    private EventEmoji2Adapter mEventEmoji2Adapter;
    /**
     * Receives the chosen emoji code; both pick paths call it without a null check, so it must be
     * set before the user can pick.
     */
    private OnClickTypeListener mOnClickTypeListener;

    public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {
        mOnClickTypeListener = onClickTypeListener;
    }

    public ChatEmojiDialog(Context context) {
        super(context, R.style.customDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_emoji);
        // Lets onEventAdd receive bus posts while the dialog is up; onStop removes the
        // subscription.
        EventBus.getDefault().register(this);
        Window dialogWindow = this.getWindow();
        rv_emoji = findViewById(R.id.rv_emoji);
        rv_emoji2 = findViewById(R.id.rv_emoji2);

        RelativeLayout rl_type_recent = findViewById(R.id.rl_type_recent);
        RelativeLayout rl_type_second = findViewById(R.id.rl_type_second);
        RelativeLayout rl_type_third = findViewById(R.id.rl_type_third);
        RelativeLayout rl_type_four = findViewById(R.id.rl_type_four);
        mEventEmojiAdapter = new EventEmojiAdapter();
        // Five columns per row for the flat emoji codes.
        rv_emoji.setLayoutManager(new GridLayoutManager(mContext, 5));
        mEventEmojiAdapter.bindToRecyclerView(rv_emoji);

        mEventEmoji2Adapter = new EventEmoji2Adapter();
        rv_emoji2.setLayoutManager(new LinearLayoutManager(mContext));
        mEventEmoji2Adapter.bindToRecyclerView(rv_emoji2);

        // Looks up the code at the tapped position in the grid's current data, so it reflects
        // whichever tab last loaded.
        mEventEmojiAdapter.setOnItemClickListener((adapter, view, position) -> {
            mOnClickTypeListener.onClickType(mEventEmojiAdapter.getData().get(position));
            dismiss();
        });
        // Each tab handler highlights only its own tab by clearing the other three (resource 0
        // removes the background), then loads that tab's content.
        rl_type_third.setOnClickListener(v -> {
            rl_type_third.setBackgroundResource(R.drawable.bg_emoji_type);
            rl_type_second.setBackgroundResource(0);
            rl_type_recent.setBackgroundResource(0);
            rl_type_four.setBackgroundResource(0);
            initEmjoThree();
        });
        rl_type_four.setOnClickListener(v -> {
            rl_type_four.setBackgroundResource(R.drawable.bg_emoji_type);
            rl_type_third.setBackgroundResource(0);
            rl_type_second.setBackgroundResource(0);
            rl_type_recent.setBackgroundResource(0);
            initEmjoFour();
        });
        rl_type_second.setOnClickListener(v -> {
            rl_type_second.setBackgroundResource(R.drawable.bg_emoji_type);
            rl_type_recent.setBackgroundResource(0);
            rl_type_third.setBackgroundResource(0);
            rl_type_four.setBackgroundResource(0);
            initEmjoTwo();
        });
        rl_type_recent.setOnClickListener(v -> {
            rl_type_recent.setBackgroundResource(R.drawable.bg_emoji_type);
            rl_type_second.setBackgroundResource(0);
            rl_type_third.setBackgroundResource(0);
            rl_type_four.setBackgroundResource(0);
            initEmjoRec();
        });
        // The dialog opens on the recent emojis.
        initEmjoRec();

        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width, px600 tall and docked to the bottom, so the picker slides over the lower
        // part of the screen.
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px600);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

    }

    /**
     * ThreadMode.MAIN makes the listener call and dismiss run on the main thread whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAdd(RequestEventAddBus requestEventAddBus) {
        mOnClickTypeListener.onClickType(requestEventAddBus.emoji);
        dismiss();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads a JSON array of code strings stored under "REC_EMOJI". With nothing stored, emojis
     * stays an empty list and the final setNewData clears the grid; type is then left as the
     * previous tab set it, which has no effect on zero rows.
     */
    private void initEmjoRec() {
        rv_emoji2.setVisibility(View.GONE);
        rv_emoji.setVisibility(View.VISIBLE);
        List<String> emojis = new ArrayList<>();
        String recEmj = SPUtil.getString(mContext, "REC_EMOJI");
        if (!TextUtils.isEmpty(recEmj)) {
            emojis = GsonUtil.toList(recEmj, String.class);
            mEventEmojiAdapter.type = 0;
            mEventEmojiAdapter.setNewData(emojis);
        }
        mEventEmojiAdapter.setNewData(emojis);
    }

    /**
     * Four fixed codes shown in plain mode (type 0).
     */
    private void initEmjoFour() {
        rv_emoji2.setVisibility(View.GONE);
        rv_emoji.setVisibility(View.VISIBLE);
        ArrayList<String> emojis = new ArrayList<>();
        emojis.add("0100");
        emojis.add("0101");
        emojis.add("0102");
        emojis.add("0103");
        mEventEmojiAdapter.type = 0;
        mEventEmojiAdapter.setNewData(emojis);
    }

    /**
     * The 28 codes and 28 names are parallel lists: the name at index i belongs to the code at
     * index i, so an addition must go into both at the same position.
     */
    private void initEmjoTwo() {
        rv_emoji2.setVisibility(View.GONE);
        rv_emoji.setVisibility(View.VISIBLE);
        ArrayList<String> emojis = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        emojis.add("0001");
        emojis.add("0002");
        emojis.add("0003");
        emojis.add("0004");
        emojis.add("0005");
        emojis.add("0006");
        emojis.add("0007");
        emojis.add("0008");
        emojis.add("0009");
        emojis.add("0010");
        emojis.add("0011");
        emojis.add("0012");
        emojis.add("0013");
        emojis.add("0014");
        emojis.add("0015");
        emojis.add("0016");
        emojis.add("0017");
        emojis.add("0018");
        emojis.add("0019");
        emojis.add("0020");
        emojis.add("0021");
        emojis.add("0022");
        emojis.add("0023");
        emojis.add("0024");
        emojis.add("0025");
        emojis.add("0026");
        emojis.add("0027");
        emojis.add("0028");

        names.add("甲骨文");
        names.add("太极");
        names.add("中药");
        names.add("国学");
        names.add("长城");
        names.add("熊猫");
        names.add("文学");
        names.add("青铜器");
        names.add("三星堆");
        names.add("瓷器");
        names.add("书法");
        names.add("诗词");
        names.add("乐器");
        names.add("戏曲");
        names.add("相声");
        names.add("杂技");
        names.add("功夫");
        names.add("汉服");
        names.add("刺绣");
        names.add("旗袍");
        names.add("茶");
        names.add("酒");
        names.add("馄饨");
        names.add("火锅");
        names.add("园林");
        names.add("胡同");
        names.add("节气");
        names.add("中国节");

        // type and names are set before setNewData so the rebind triggered by it already sees
        // them.
        mEventEmojiAdapter.type = 1;
        mEventEmojiAdapter.names = names;
        mEventEmojiAdapter.setNewData(emojis);
    }

    /**
     * Swaps to the list view and builds five groups of twenty codes each; within a group every
     * code shares the same leading digit (3, 2, 4, 1, 6 in order).
     */
    private void initEmjoThree() {
        rv_emoji2.setVisibility(View.VISIBLE);
        rv_emoji.setVisibility(View.GONE);
        List<List<String>> emojiGroups = new ArrayList<>();
        List<String> emojis = new ArrayList<>();

        emojis.add("3001");
        emojis.add("3003");
        emojis.add("3008");
        emojis.add("3009");
        emojis.add("3020");
        emojis.add("3022");
        emojis.add("3024");
        emojis.add("3026");
        emojis.add("3028");
        emojis.add("3030");
        emojis.add("3035");
        emojis.add("3039");
        emojis.add("3045");
        emojis.add("3054");
        emojis.add("3055");
        emojis.add("3057");
        emojis.add("3059");
        emojis.add("3060");
        emojis.add("3071");
        emojis.add("3120");
        emojiGroups.add(emojis);

        // A fresh list per group is needed; clearing and reusing one list would make every group
        // entry point to the same contents.
        emojis = new ArrayList<>();
        emojis.add("2011");
        emojis.add("2012");
        emojis.add("2013");
        emojis.add("2016");
        emojis.add("2017");
        emojis.add("2019");
        emojis.add("2023");
        emojis.add("2032");
        emojis.add("2034");
        emojis.add("2036");
        emojis.add("2042");
        emojis.add("2043");
        emojis.add("2049");
        emojis.add("2050");
        emojis.add("2052");
        emojis.add("2053");
        emojis.add("2059");
        emojis.add("2076");
        emojis.add("2096");
        emojis.add("2102");
        emojiGroups.add(emojis);

        emojis = new ArrayList<>();
        emojis.add("4003");
        emojis.add("4006");
        emojis.add("4007");
        emojis.add("4009");
        emojis.add("4016");
        emojis.add("4018");
        emojis.add("4022");
        emojis.add("4026");
        emojis.add("4028");
        emojis.add("4040");
        emojis.add("4041");
        emojis.add("4056");
        emojis.add("4062");
        emojis.add("4068");
        emojis.add("4075");
        emojis.add("4081");
        emojis.add("4090");
        emojis.add("4105");
        emojis.add("4106");
        emojis.add("4107");
        emojiGroups.add(emojis);

        emojis = new ArrayList<>();
        emojis.add("1001");
        emojis.add("1013");
        emojis.add("1015");
        emojis.add("1021");
        emojis.add("1022");
        emojis.add("1024");
        emojis.add("1053");
        emojis.add("1061");
        emojis.add("1070");
        emojis.add("1075");
        emojis.add("1076");
        emojis.add("1089");
        emojis.add("1095");
        emojis.add("1096");
        emojis.add("1114");
        emojis.add("1116");
        emojis.add("1117");
        emojis.add("1136");
        emojis.add("1140");
        emojis.add("1151");
        emojiGroups.add(emojis);

        emojis = new ArrayList<>();
        emojis.add("6004");
        emojis.add("6031");
        emojis.add("6036");
        emojis.add("6042");
        emojis.add("6066");
        emojis.add("6067");
        emojis.add("6073");
        emojis.add("6075");
        emojis.add("6078");
        emojis.add("6079");
        emojis.add("6093");
        emojis.add("6135");
        emojis.add("6147");
        emojis.add("6175");
        emojis.add("6180");
        emojis.add("6181");
        emojis.add("6189");
        emojis.add("6193");
        emojis.add("6212");
        emojis.add("6213");
        emojiGroups.add(emojis);
        mEventEmoji2Adapter.setNewData(emojiGroups);

    }

    /**
     * Delivers the picked emoji code string.
     */
    public interface OnClickTypeListener {
        void onClickType(String type);
    }

}
