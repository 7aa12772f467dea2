/*
 * Lists contacts to invite, each with a name and an avatar, plus an optional check icon that
 * toggles the contact's isSelect flag. The selection lives on the beans, so callers read picks
 * from the data. scrollToSection needs setLayoutManager called first.
 */
package com.d3.liwei.ui.event.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.bean.ContactsAllBean;
import com.d3.liwei.util.ImgUtil;

public class EventInviteAdapter extends BaseQuickAdapter<ContactsAllBean.ContactsBean, BaseViewHolder> {

    private LinearLayoutManager mLayoutManager;

    public void setLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.mLayoutManager = linearLayoutManager;
    }

    /**
     * Jumps to the first contact whose section begins with the same character as the given one.
     * For example, with sections "A", "B", "C", the input "Bob" matches "B" and scrolls index 1 to
     * the top. With no match, the list stays where it is.
     */
    public void scrollToSection(String section) {
        if (mData == null || mData.isEmpty()) return;
        if (TextUtils.isEmpty(section)) return;
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(section.substring(0, 1),
                    mData.get(i).getSection().substring(0, 1))) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * Decides for every row whether the check icon is visible and whether a tap toggles selection.
     */
    public boolean isHasCheck;

    public EventInviteAdapter() {
        super(R.layout.item_event_invite);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsAllBean.ContactsBean item) {

        //消息 联系人 名字
        helper.setText(R.id.tv_name, item.getName());
        //消息 联系人 名字
        if (TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_name, item.getName());
        } else {
            helper.setText(R.id.tv_name, item.getName());
        }
        //消息 联系人 头像
        helper.setImageResource(R.id.iv_head, R.mipmap.ic_def_head1);
        // The placeholder set just above stays in place until the download callback passes the tag
        // check.
        String icon1 = item.getAvatarUrl();
        // The head keeps the url of the row's current contact, so that a reused row does not
        // show the avatar of an earlier contact whose download ends late.
        helper.getView(R.id.iv_head).setTag(R.id.iv_head, icon1);
        S3Util.downloadFile(mContext, icon1, "user", url -> {
            if (icon1.equals(helper.getView(R.id.iv_head).getTag(R.id.iv_head)))
                ImgUtil.loadHead(mContext, url, helper.getView(R.id.iv_head));
        });

        if (isHasCheck) {
            helper.setGone(R.id.iv_check, true);
            if (item.isSelect) {
                helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_press);
            } else {
                helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_normal);
            }
            helper.itemView.setOnClickListener(view -> {
                // The flag is flipped on the bean itself, and a full rebind redraws the icon.
                item.isSelect = !item.isSelect;
                notifyDataSetChanged();
            });
        } else {
            helper.setGone(R.id.iv_check, false);
        }
    }
}
