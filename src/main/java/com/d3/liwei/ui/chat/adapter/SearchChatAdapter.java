/*
 * Binds private-chat search results: each row shows the contact's avatar and name plus how many
 * messages matched. Tapping a row opens ChatActivity with that contact's userId as the chat
 * partner.
 */
package com.d3.liwei.ui.chat.adapter;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.bean.SearchBean;
import com.d3.liwei.ui.chat.ChatActivity;
import com.d3.liwei.util.ImgUtil;

/**
 * 聊天搜索结果
 */
public class SearchChatAdapter extends BaseQuickAdapter<SearchBean.PrivateChatSearchesBean, BaseViewHolder> {
    public SearchChatAdapter() {
        super(R.layout.item_search_user);
    }

    public int pos = -1;

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.PrivateChatSearchesBean item) {
        helper.setImageResource(R.id.iv_head, R.mipmap.ic_def_head1);
        // The row the holder shows now: an avatar that arrives for an earlier row is dropped.
        helper.itemView.setTag(R.id.iv_head, item);
        S3Util.downloadFile(mContext, item.avatarUrl, "user", url -> {
            if (helper.itemView.getTag(R.id.iv_head) == item)
                ImgUtil.load(mContext, url, helper.getView(R.id.iv_head));
        });


        helper.setText(R.id.tv_name, item.name);

        // The count line is always made visible; with msgNum 3 it reads 3条消息相关.
        helper.setGone(R.id.tv_content, true);
        helper.setText(R.id.tv_content, item.msgNum + "条消息相关");

        // The "with" extra carries the result's userId, the same key the chat list uses when
        // opening a conversation.
        helper.itemView.setOnClickListener(view -> {//跳转
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("with", item.userId);
            mContext.startActivity(intent);


        });

    }
}
