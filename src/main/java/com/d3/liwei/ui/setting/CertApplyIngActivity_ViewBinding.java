/*
 * Connects CertApplyIngActivity to its layout. It finds tv_url, tv_shift and ll_next in the source
 * view and stores tv_url in the activity's field. Each of the three gets a debouncing click
 * listener that forwards to onViewClicked. The single-argument constructor uses the window's decor
 * view as the source.
 */
package com.d3.liwei.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.d3.liwei.R;

public class CertApplyIngActivity_ViewBinding implements Unbinder {
  private CertApplyIngActivity target;

  /**
   * The views are kept so that unbind can detach their listeners.
   */
  private View tvUrlView;

  private View tvShiftView;

  private View llNextView;

  public CertApplyIngActivity_ViewBinding(CertApplyIngActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertApplyIngActivity_ViewBinding(final CertApplyIngActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and its message names the field and method
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_url, "field 'tv_url' and method 'onViewClicked'");
    target.tv_url = Utils.castView(view, R.id.tv_url, "field 'tv_url'", TextView.class);
    tvUrlView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // double tap does not open two screens or start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shift, "method 'onViewClicked'");
    tvShiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "method 'onViewClicked'");
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CertApplyIngActivity target = this.target;
    // The first unbind sets target to null, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_url = null;

    tvUrlView.setOnClickListener(null);
    tvUrlView = null;
    tvShiftView.setOnClickListener(null);
    tvShiftView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}
