/*
 * Passes a finished download to the fragment. The constructor captures an avatar view, a mark
 * view, an info view and an event bean. When downloadFinish delivers the downloaded path, all four
 * are handed back together with that path to LivactorFragment.showAvatarMark.
 */
package com.d3.liwei.ui.main;

import android.view.View;

import com.d3.liwei.awss3.AwsDownloadListener;
import com.d3.liwei.bean.EventListInfo;
import com.d3.liwei.view.CircleImageView;

public final class DownloadFinishListener implements AwsDownloadListener {
    public final LivactorFragment fragment;
    public final CircleImageView avatarView;
    public final View markView;
    public final View infoView;
    public final EventListInfo.EventStatesBean bean;

    public DownloadFinishListener(LivactorFragment fragment, CircleImageView avatarView, View markView, View infoView, EventListInfo.EventStatesBean bean) {
        this.fragment = fragment;
        this.avatarView = avatarView;
        this.markView = markView;
        this.infoView = infoView;
        this.bean = bean;
    }

    @Override
    public final void downloadFinish(String path) {
        fragment.showAvatarMark(avatarView, markView, infoView, bean, path);
    }
}
