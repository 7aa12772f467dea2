/*
 * Links SearchActivity's annotated fields to views found by id under a root view. It routes taps
 * on the cancel text and the three "more" rows to target.onClick through debouncing listeners. It
 * keeps those four clickable views so unbind() can remove their listeners later. unbind() clears
 * the activity's view fields and refuses a second call.
 */
package com.d3.liwei.ui.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.d3.liwei.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value marks the bindings as already
   * cleared.
   */
  private SearchActivity target;

  /**
   * This field and the next three hold the views with click listeners so unbind() can detach them.
   */
  private View view7f090325;

  private View view7f0901ad;

  private View view7f0901ac;

  private View view7f0901ab;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    // A required lookup fails at once if the layout lacks the id, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view7f090325 = view;
    // The debouncing listener drops rapid repeated taps before passing the view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'mRvUser'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_more_user, "field 'mLlMoreUser' and method 'onClick'");
    target.mLlMoreUser = Utils.castView(view, R.id.ll_more_user, "field 'mLlMoreUser'", LinearLayout.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'mLlUser'", LinearLayout.class);
    target.mRvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'mRvEvent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_more_event, "field 'mLlMoreEvent' and method 'onClick'");
    target.mLlMoreEvent = Utils.castView(view, R.id.ll_more_event, "field 'mLlMoreEvent'", LinearLayout.class);
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlEvent = Utils.findRequiredViewAsType(source, R.id.ll_event, "field 'mLlEvent'", LinearLayout.class);
    target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'mRvChat'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_more_chat, "field 'mLlMoreChat' and method 'onClick'");
    target.mLlMoreChat = Utils.castView(view, R.id.ll_more_chat, "field 'mLlMoreChat'", LinearLayout.class);
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'mLlChat'", LinearLayout.class);
    target.mScrollAll = Utils.findRequiredViewAsType(source, R.id.scroll_all, "field 'mScrollAll'", NestedScrollView.class);
    target.mRvBase = Utils.findRequiredViewAsType(source, R.id.rv_base, "field 'mRvBase'", RecyclerView.class);
    target.ll_base = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'll_base'", LinearLayout.class);
    target.tv_base = Utils.findRequiredViewAsType(source, R.id.tv_base, "field 'tv_base'", TextView.class);
  }

  /**
   * Clears the target first, so a second call throws instead of running the listener removal
   * again.
   */
  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSearch = null;
    target.mEtSearch = null;
    target.mTvCancel = null;
    target.mRvUser = null;
    target.mLlMoreUser = null;
    target.mLlUser = null;
    target.mRvEvent = null;
    target.mLlMoreEvent = null;
    target.mLlEvent = null;
    target.mRvChat = null;
    target.mLlMoreChat = null;
    target.mLlChat = null;
    target.mScrollAll = null;
    target.mRvBase = null;
    target.ll_base = null;
    target.tv_base = null;

    // Removing the listeners stops the views from holding the activity through their click
    // handlers.
    view7f090325.setOnClickListener(null);
    view7f090325 = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
  }
}
