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
 * Binds SssActivity's top bar and sends clicks on ll_black, ll_report and ll_chat to its
 * onViewClicked(View); unbind undoes both.
 */
public class SssActivity_ViewBinding implements Unbinder {
  private SssActivity target;

  /**
   * Three view fields keep the clicked layouts so unbind can clear their listeners.
   */
  private View view7f090458;

  private View view7f090459;

  private View view7f09040b;

  @UiThread
  public SssActivity_ViewBinding(SssActivity target) {
    // Looks in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SssActivity_ViewBinding(final SssActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if top_bar is absent or is not a TopBar.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // No field receives these layouts; they are looked up only to attach a listener.
    view = Utils.findRequiredView(source, R.id.ll_black, "method 'onViewClicked'");
    view7f090458 = view;
    // Debounced, so a tap that arrives before clicks are re-enabled on the main thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'onViewClicked'");
    view7f090459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
    view7f09040b = view;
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
    SssActivity target = this.target;
    // Unbinding twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    // Removing the listeners drops each one's captured reference to the activity.
    view7f090458.setOnClickListener(null);
    view7f090458 = null;
    view7f090459.setOnClickListener(null);
    view7f090459 = null;
    view7f09040b.setOnClickListener(null);
    view7f09040b = null;
  }
}
