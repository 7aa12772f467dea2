// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds TopBar's view fields and its two click handlers to views looked up under a source view,
 * and reverses all of it in unbind. The one-argument constructor uses the TopBar itself as the
 * source.
 */
public class TopBar_ViewBinding implements Unbinder {
  private TopBar target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view7f090113;

  private View view7f090115;

  @UiThread
  public TopBar_ViewBinding(TopBar target) {
    this(target, target);
  }

  @UiThread
  public TopBar_ViewBinding(final TopBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.ibLeft, "field 'ibLeft' and method 'onClick'");
    target.ibLeft = Utils.castView(view, R.id.ibLeft, "field 'ibLeft'", ImageView.class);
    view7f090113 = view;
    // A debounced listener, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ibLeft_close = Utils.findRequiredViewAsType(source, R.id.ibLeft_close, "field 'ibLeft_close'", ImageView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibRight, "field 'ibRight' and method 'onClick'");
    target.ibRight = Utils.castView(view, R.id.ibRight, "field 'ibRight'", ImageView.class);
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.divier = Utils.findRequiredViewAsType(source, R.id.divier, "field 'divier'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopBar target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are nulled so it no longer holds these views.
    target.ibLeft = null;
    target.ibLeft_close = null;
    target.tv_back = null;
    target.ibRight = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.divier = null;

    // The listeners capture the target, so they are removed from the views too.
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
