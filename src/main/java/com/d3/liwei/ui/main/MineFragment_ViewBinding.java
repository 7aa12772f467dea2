/*
 * Binds MineFragment's inflated layout to the fragment's fields. Clicks from six views are routed
 * to onViewClicked through debouncing listeners. The constructor must receive the inflated root as
 * source: each required lookup throws if its id is missing, or if a view has the wrong type.
 * unbind reverses all of this exactly once, nulling the fragment's view fields that its async
 * callbacks test.
 */
package com.d3.liwei.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.d3.liwei.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * The six clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewHead;

  private View viewFan;

  private View viewFocus;

  private View viewSetting;

  private View viewDesc;

  private View viewEditInfo;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'mTvFocusNum'", TextView.class);
    target.mTvFanNum = Utils.findRequiredViewAsType(source, R.id.tv_fan_num, "field 'mTvFanNum'", TextView.class);
    target.mTvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'mTvUserSign'", TextView.class);
    target.mTvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'mTvUserDesc'", TextView.class);
    // tv_edit_info is both an injected field and a click source. It is found once and cast
    // separately, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "field 'mTvEditInfo' and method 'onViewClicked'");
    target.mTvEditInfo = Utils.castView(view, R.id.tv_edit_info, "field 'mTvEditInfo'", TextView.class);
    viewEditInfo = view;
    // The debouncing base class drops a click that arrives while an earlier click is still being
    // handled, which prevents double-opening an activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_head, "field 'civ_head' and method 'onViewClicked'");
    target.civ_head = Utils.castView(view, R.id.civ_head, "field 'civ_head'", ImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and refresh views are injected as fields only; they get no click listener.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.sw_list = Utils.findRequiredViewAsType(source, R.id.sw_list, "field 'sw_list'", SwipeRefreshLayout.class);
    // The focus, fan, setting and desc rows are click sources only; the fragment has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_focus, "method 'onViewClicked'");
    viewFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fan, "method 'onViewClicked'");
    viewFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onViewClicked'");
    viewDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws instead of silently passing. The target reference is cleared before the
   * fields, so any later call fails fast.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null checks on mTvUsername and sw_list make late network replies
    // skip the view updates.
    target.mTvUsername = null;
    target.mTvFocusNum = null;
    target.mTvFanNum = null;
    target.mTvUserSign = null;
    target.mTvUserDesc = null;
    target.mTvEditInfo = null;
    target.civ_head = null;
    target.rv_list = null;
    target.sw_list = null;

    // Removing the listeners drops their references to the fragment, so the views no longer hold
    // it.
    viewEditInfo.setOnClickListener(null);
    viewEditInfo = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewFocus.setOnClickListener(null);
    viewFocus = null;
    viewFan.setOnClickListener(null);
    viewFan = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewDesc.setOnClickListener(null);
    viewDesc = null;
  }
}
