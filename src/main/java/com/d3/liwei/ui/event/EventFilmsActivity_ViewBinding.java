// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import com.d3.liwei.view.ProgressLinearLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds eight views of an EventFilmsActivity; three of them, the back, head and like images, also
 * forward clicks to onViewClicked.
 */
public class EventFilmsActivity_ViewBinding implements Unbinder {
  private EventFilmsActivity target;

  /**
   * The three clickable views are kept in these fields only so unbind can remove their listeners.
   */
  private View view7f09039b;

  private View view7f090380;

  private View view7f0903f1;

  @UiThread
  public EventFilmsActivity_ViewBinding(EventFilmsActivity target) {
    // The decor view is the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventFilmsActivity_ViewBinding(final EventFilmsActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is found, cast and stored in separate steps because the same instance also
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f09039b = view;
    // All three listeners call the one onViewClicked, which must tell them apart by the view
    // passed in; the debouncing base class drops repeat clicks that come too fast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    view7f090380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views get fields only, with no handler.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddres = Utils.findRequiredViewAsType(source, R.id.tv_addres, "field 'mTvAddres'", TextView.class);
    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", ProgressLinearLayout.class);
    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onViewClicked'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    view7f0903f1 = view;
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
    EventFilmsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of running again.
    this.target = null;

    target.mIvBack = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvAddres = null;
    target.mLlProgress = null;
    target.mIvContent = null;
    target.mTvTitle = null;
    target.iv_like = null;

    // Each listener holds the activity through target, so it is detached here; the saved view
    // fields still hold the views even though the activity's fields are already null.
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
    view7f090380.setOnClickListener(null);
    view7f090380 = null;
    view7f0903f1.setOnClickListener(null);
    view7f0903f1 = null;
  }
}
