// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects PersonHomeActivity's profile views to its fields and routes eleven clickable views to
 * its single onViewClicked(View); unbind reverses every assignment.
 */
public class PersonHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind's null check relies on it.
   */
  private PersonHomeActivity target;

  /**
   * Holds the back button's view solely so unbind can clear its listener. The ten fields below do
   * the same for the other clickable views, in the order they are bound.
   */
  private View view7f09039b;

  private View view7f09043c;

  private View view7f0903d7;

  private View view7f090446;

  private View view7f090442;

  private View view7f090444;

  private View view7f09043e;

  private View view7f090447;

  private View view7f09040c;

  private View view7f090448;

  private View view7f09043d;

  @UiThread
  public PersonHomeActivity_ViewBinding(PersonHomeActivity target) {
    // Searches the window's decor view, so it must run after setContentView; called earlier, the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonHomeActivity_ViewBinding(final PersonHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an IllegalStateException whose message includes the quoted
    // field description.
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    // The description names both the field and the method because this view serves both; it
    // appears only in the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f09039b = view;
    // The debounced listener ignores a click that comes before the main thread re-enables clicks
    // after the last one, so a quick double tap on back runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, since every listener here calls the same onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    view7f09043c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_head, "field 'mCivHead' and method 'onViewClicked'");
    // castView checks against ImageView, so a subclass of ImageView in the layout also passes; a
    // view of any other type throws IllegalStateException.
    target.mCivHead = Utils.castView(view, R.id.civ_head, "field 'mCivHead'", ImageView.class);
    view7f0903d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "field 'mTvEditInfo' and method 'onViewClicked'");
    target.mTvEditInfo = Utils.castView(view, R.id.tv_edit_info, "field 'mTvEditInfo'", TextView.class);
    view7f090446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count text gets a field but no listener; the click target is the separate ll_focus view
    // bound next.
    target.mTvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'mTvFocusNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_focus, "field 'mLlFocus' and method 'onViewClicked'");
    target.mLlFocus = Utils.castView(view, R.id.ll_focus, "field 'mLlFocus'", LinearLayout.class);
    view7f090442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFanNum = Utils.findRequiredViewAsType(source, R.id.tv_fan_num, "field 'mTvFanNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fan, "field 'mLlFan' and method 'onViewClicked'");
    target.mLlFan = Utils.castView(view, R.id.ll_fan, "field 'mLlFan'", LinearLayout.class);
    view7f090444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desc, "field 'mLlDesc' and method 'onViewClicked'");
    target.mLlDesc = Utils.castView(view, R.id.ll_desc, "field 'mLlDesc'", LinearLayout.class);
    view7f09043e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name, sign and description texts are display-only, so they need no listener field.
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'mTvUserSign'", TextView.class);
    target.mTvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'mTvUserDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_focus_status, "field 'mTvFocusStatus' and method 'onViewClicked'");
    target.mTvFocusStatus = Utils.castView(view, R.id.tv_focus_status, "field 'mTvFocusStatus'", TextView.class);
    view7f090447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'mIvChat' and method 'onViewClicked'");
    target.mIvChat = Utils.castView(view, R.id.iv_chat, "field 'mIvChat'", ImageView.class);
    view7f09040c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    view7f090448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting_other, "field 'mIvSettingOther' and method 'onViewClicked'");
    target.mIvSettingOther = Utils.castView(view, R.id.iv_setting_other, "field 'mIvSettingOther'", ImageView.class);
    view7f09043d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and its SwipeRefreshLayout get fields only; no listener is attached to them here.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.sw_list = Utils.findRequiredViewAsType(source, R.id.sw_list, "field 'sw_list'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of unbind still has the
    // activity to null out.
    PersonHomeActivity target = this.target;
    // Guards against a double unbind: the first call left target null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen bound fields are nulled so the activity does not keep views after it is torn
    // down.
    target.ll_head = null;
    target.mIvBack = null;
    target.mIvSetting = null;
    target.mCivHead = null;
    target.mTvEditInfo = null;
    target.mTvFocusNum = null;
    target.mLlFocus = null;
    target.mTvFanNum = null;
    target.mLlFan = null;
    target.mLlDesc = null;
    target.mTvUsername = null;
    target.mTvUserSign = null;
    target.mTvUserDesc = null;
    target.mTvFocusStatus = null;
    target.mIvChat = null;
    target.mIvShare = null;
    target.mIvSettingOther = null;
    target.rv_list = null;
    target.sw_list = null;

    // Each listener's anonymous class captures target; clearing the listener and then the field
    // removes both links between the view and the activity.
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
    view7f09043c.setOnClickListener(null);
    view7f09043c = null;
    view7f0903d7.setOnClickListener(null);
    view7f0903d7 = null;
    view7f090446.setOnClickListener(null);
    view7f090446 = null;
    view7f090442.setOnClickListener(null);
    view7f090442 = null;
    view7f090444.setOnClickListener(null);
    view7f090444 = null;
    view7f09043e.setOnClickListener(null);
    view7f09043e = null;
    view7f090447.setOnClickListener(null);
    view7f090447 = null;
    view7f09040c.setOnClickListener(null);
    view7f09040c = null;
    view7f090448.setOnClickListener(null);
    view7f090448 = null;
    view7f09043d.setOnClickListener(null);
    view7f09043d = null;
  }
}
