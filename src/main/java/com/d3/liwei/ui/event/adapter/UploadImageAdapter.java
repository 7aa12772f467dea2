/*
 * Shows picked images, each with a close button, plus an add tile marked by isAdd. Child clicks
 * are registered on iv_content for the add tile and on iv_close for images. The caller's
 * item-child-click listener therefore tells an add request from a removal by the view id.
 */
package com.d3.liwei.ui.event.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.bean.UpLoadBean;
import com.d3.liwei.util.ImgUtil;

public class UploadImageAdapter extends BaseQuickAdapter<UpLoadBean, BaseViewHolder> {

    public UploadImageAdapter() {
        super(R.layout.item_upload_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpLoadBean item) {

        // The add tile hides its close button and makes its image clickable, since there is
        // nothing on it to remove.
        if (item.isAdd) {
            ImgUtil.loadNoDes(mContext,
                    R.mipmap.ic_image_add,
                    helper.getView(R.id.iv_content));
            helper.addOnClickListener(R.id.iv_content);

            helper.setGone(R.id.iv_close, false);
        } else {
            ImgUtil.loadNoDes(mContext,
                    item.path,
                    helper.getView(R.id.iv_content));
            helper.addOnClickListener(R.id.iv_close);

            helper.setGone(R.id.iv_close, true);
        }

    }
}
