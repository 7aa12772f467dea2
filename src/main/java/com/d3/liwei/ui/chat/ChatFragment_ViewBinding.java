/*
 * Binds ChatFragment's view fields to the views of its layout by id and routes clicks on the
 * label, contact and add-group views to onViewClicked. The constructor fills every field and
 * attaches the three listeners; unbind nulls the fields, detaches the listeners, and a second call
 * throws IllegalStateException because target is already cleared.
 */
package com.d3.liwei.ui.chat;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.ClearEditText;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Views with click bindings are kept so that unbind can remove their listeners.
   */
  private View ivLabelView;

  private View ivChatContactView;

  private View ivAddGroupView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent or the view has
    // another type.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.ll_search2 = Utils.findRequiredViewAsType(source, R.id.ll_search2, "field 'll_search2'", LinearLayout.class);
    // The label icon is both a field and a click target, so it is found once, cast for the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_label, "field 'mIvLabel' and method 'onViewClicked'");
    target.mIvLabel = Utils.castView(view, R.id.iv_label, "field 'mIvLabel'", ImageView.class);
    ivLabelView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing the view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'mRvLabel'", RecyclerView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.view_search = Utils.findRequiredView(source, R.id.view_search, "field 'view_search'");
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.mHorScrollView = Utils.findRequiredViewAsType(source, R.id.hoscroll, "field 'mHorScrollView'", HorizontalScrollView.class);
    // The contact and add-group views have no field in ChatFragment; only their click listener is
    // bound.
    view = Utils.findRequiredView(source, R.id.iv_chat_contact, "method 'onViewClicked'");
    ivChatContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_group, "method 'onViewClicked'");
    ivAddGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A null target means unbind already ran, which makes a repeated call fail here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.iv_search = null;
    target.ll_search2 = null;
    target.mIvLabel = null;
    target.mRvLabel = null;
    target.mRvList = null;
    target.view_search = null;
    target.ll_search = null;
    target.rl_search = null;
    target.tv_search = null;
    target.iv_more = null;
    target.mHorScrollView = null;

    // Listeners are removed so that the views no longer reach the fragment after unbinding.
    ivLabelView.setOnClickListener(null);
    ivLabelView = null;
    ivChatContactView.setOnClickListener(null);
    ivChatContactView = null;
    ivAddGroupView.setOnClickListener(null);
    ivAddGroupView = null;
  }
}
