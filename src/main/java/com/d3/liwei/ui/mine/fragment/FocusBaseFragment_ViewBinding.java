/*
 * Ties FocusBaseFragment's list and refresh layout to views found under a root view: the
 * constructor assigns both fields, and unbind() must follow it exactly once, nulling them so the
 * fragment no longer holds those views.
 */
package com.d3.liwei.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;

/**
 * Binds the list and its refresh layout; a missing id throws at bind time, naming the field.
 */
public class FocusBaseFragment_ViewBinding implements Unbinder {
  private FocusBaseFragment target;

  public FocusBaseFragment_ViewBinding(FocusBaseFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FocusBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind() reach the throw above.
    this.target = null;

    target.mRvList = null;
    target.refreshLayout = null;
  }
}
