/*
 * Connects MainActivity's annotated fields and tab clicks to its views. The constructor looks up
 * each id under the given root (the window's decor view by default), casts it, stores it in the
 * activity field, and wires the three tab containers to onViewClicked. The same three views are
 * kept here so unbind can detach their listeners; unbind then clears every bound field and may run
 * only once per binding.
 */
package com.d3.liwei.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llChatView;
  private View llMapView;
  private View llMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // The required lookups throw when the id is missing from the layout, naming the field in the
    // message, instead of leaving the field null.
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.mIvChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'mIvChat'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'mLlChat' and method 'onViewClicked'");
    target.mLlChat = Utils.castView(view, R.id.ll_chat, "field 'mLlChat'", RelativeLayout.class);
    llChatView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a fast double tap switches pages only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'mIvMap'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_map, "field 'mLlMap' and method 'onViewClicked'");
    target.mLlMap = Utils.castView(view, R.id.ll_map, "field 'mLlMap'", LinearLayout.class);
    llMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'mIvMine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'mLlMine' and method 'onViewClicked'");
    target.mLlMine = Utils.castView(view, R.id.ll_mine, "field 'mLlMine'", LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails at once, because target is set to null right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpContent = null;
    target.mIvChat = null;
    target.mLlChat = null;
    target.mIvMap = null;
    target.mLlMap = null;
    target.mIvMine = null;
    target.mLlMine = null;
    target.tv_message_count = null;

    // Removing the listeners drops their reference to the activity, which each anonymous listener
    // holds through target.
    llChatView.setOnClickListener(null);
    llChatView = null;
    llMapView.setOnClickListener(null);
    llMapView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
