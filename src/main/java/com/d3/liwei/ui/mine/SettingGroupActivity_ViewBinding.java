// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import com.d3.liwei.view.TopBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SettingGroupActivity's top bar, title, list and add-group row, and calls its no-argument
 * onViewClicked when the row is clicked.
 */
public class SettingGroupActivity_ViewBinding implements Unbinder {
  private SettingGroupActivity target;

  /**
   * Holds the add-group row for unbind, which clears its listener.
   */
  private View view7f0903c1;

  @UiThread
  public SettingGroupActivity_ViewBinding(SettingGroupActivity target) {
    // Searches the decor view, so call it after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingGroupActivity_ViewBinding(final SettingGroupActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has the
    // wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    // rl_add_group both fills mRlAddGroup and takes a click, so it is found once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.rl_add_group, "field 'mRlAddGroup' and method 'onViewClicked'");
    target.mRlAddGroup = Utils.castView(view, R.id.rl_add_group, "field 'mRlAddGroup'", RelativeLayout.class);
    view7f0903c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is dropped because the handler takes no argument; only this one view
        // triggers it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGroupActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvTitle = null;
    target.mRvList = null;
    target.mRlAddGroup = null;

    // Clearing the listener removes the row's captured reference to the activity.
    view7f0903c1.setOnClickListener(null);
    view7f0903c1 = null;
  }
}
