// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.mine;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import com.d3.liwei.view.TopBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PersonSettingActivity's top bar and routes two setting rows to its onViewClicked(View);
 * unbind clears all three.
 */
public class PersonSettingActivity_ViewBinding implements Unbinder {
  private PersonSettingActivity target;

  private View view7f09044a;

  private View view7f09044b;

  @UiThread
  public PersonSettingActivity_ViewBinding(PersonSettingActivity target) {
    // Uses the window's decor view, so call it only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSettingActivity_ViewBinding(final PersonSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if top_bar is missing or is not a TopBar.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // The rows need no field, only a click handler, so they are found untyped and kept just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_update_setting, "method 'onViewClicked'");
    view7f09044a = view;
    // Debounced: a repeat click that comes before the main thread re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_group, "method 'onViewClicked'");
    view7f09044b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSettingActivity target = this.target;
    // A repeated unbind throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f09044a.setOnClickListener(null);
    view7f09044a = null;
    view7f09044b.setOnClickListener(null);
    view7f09044b = null;
  }
}
