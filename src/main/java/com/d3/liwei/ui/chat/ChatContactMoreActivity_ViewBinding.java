// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.chat;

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
 * Binds ChatContactMoreActivity's TopBar and sends clicks on the rl_tel and rl_group rows to its
 * onViewClicked. The rows are held only by this binding, not by the activity.
 */
public class ChatContactMoreActivity_ViewBinding implements Unbinder {
  private ChatContactMoreActivity target;

  private View view7f0903bf;

  private View view7f0903c0;

  @UiThread
  public ChatContactMoreActivity_ViewBinding(ChatContactMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatContactMoreActivity_ViewBinding(final ChatContactMoreActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // Only the method is named in the description because this view has no field on the activity;
    // it is kept in view7f0903bf alone.
    view = Utils.findRequiredView(source, R.id.rl_tel, "method 'onViewClicked'");
    view7f0903bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group, "method 'onViewClicked'");
    view7f0903c0 = view;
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
    ChatContactMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    // Detaching the listeners drops the anonymous classes that capture the final target, so the
    // rows no longer reference the activity.
    view7f0903bf.setOnClickListener(null);
    view7f0903bf = null;
    view7f0903c0.setOnClickListener(null);
    view7f0903c0 = null;
  }
}
