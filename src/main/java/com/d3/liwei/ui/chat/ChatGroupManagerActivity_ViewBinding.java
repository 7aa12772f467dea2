/*
 * Wires ChatGroupManagerActivity's view fields and its add-group click to views in its layout, and
 * undoes that in unbind. The one-argument constructor uses the window's decor view as the search
 * root, so the content view has to be set before it runs.
 */
package com.d3.liwei.ui.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.TopBar;

public class ChatGroupManagerActivity_ViewBinding implements Unbinder {
  private ChatGroupManagerActivity target;

  private View view7f090259;

  public ChatGroupManagerActivity_ViewBinding(ChatGroupManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatGroupManagerActivity_ViewBinding(ChatGroupManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    // The view is kept in view7f090259 so unbind can clear its listener; DebouncingOnClickListener
    // drops clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.rl_add_group, "method 'onViewClicked'");
    view7f090259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatGroupManagerActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRvList = null;

    view7f090259.setOnClickListener(null);
    view7f090259 = null;
  }
}
