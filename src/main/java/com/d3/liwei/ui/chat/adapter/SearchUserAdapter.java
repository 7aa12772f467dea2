/*
 * Binds user search results into rows showing a name and an avatar, with a tap opening that user's
 * home screen. The avatar starts as a default head image, then an asynchronous S3 download
 * resolves the stored avatar path to a URL and loads it. The row's tag, set to the item before the
 * download starts, lets the callback skip rows recycled to another user in the meantime.
 */
package com.d3.liwei.ui.chat.adapter;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.bean.SearchBean;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.util.ImgUtil;

public class SearchUserAdapter extends BaseQuickAdapter<SearchBean.UserSearchesBean, BaseViewHolder> {
    public int pos=-1;
    public SearchUserAdapter() {
        super(R.layout.item_search_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.UserSearchesBean item) {
        // Reset first so a recycled row does not keep the previous user's avatar while the
        // download runs.
        helper.setImageResource(R.id.iv_head,R.mipmap.ic_def_head1);
        // Must be set before the download starts, because the callback's identity check compares
        // the tag against this bind's item.
        helper.itemView.setTag(R.id.iv_head, item);
        S3Util.downloadFile(mContext, item.avatarUrl, "user", newURL -> {
            // Dropped when the row shows another user by now.
            if (helper.itemView.getTag(R.id.iv_head) != item) return;
            ImgUtil.load(mContext,newURL,helper.getView(R.id.iv_head));
        });
        helper.setText(R.id.tv_name, item.name);
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PersonHomeActivity.class);
            intent.putExtra("userId",item.userId);
            mContext.startActivity(intent);
        });
    }
}
