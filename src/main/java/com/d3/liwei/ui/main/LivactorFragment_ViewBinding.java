// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import com.mapbox.mapboxsdk.maps.MapView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires LivactorFragment's views to its fields and click handler, then undoes that in unbind.
 * There is no window-based constructor, so the caller must supply the view tree to search.
 */
public class LivactorFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is what marks the binding as
   * released.
   */
  private LivactorFragment target;

  /**
   * Kept only so unbind can detach the listener set on this view; the five fields below serve the
   * same purpose.
   */
  private View view7f0904b1;

  private View view7f0904aa;

  private View view7f0904b0;

  private View view7f0904b4;

  private View view7f0904b2;

  private View view7f0904b3;

  @UiThread
  public LivactorFragment_ViewBinding(final LivactorFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted description in its message, if the id is
    // absent from source or the view is not a MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.iv_event = Utils.findRequiredViewAsType(source, R.id.iv_event, "field 'iv_event'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // Looked up untyped first because this view both fills a field and gets a listener; castView
    // then checks the type.
    view = Utils.findRequiredView(source, R.id.iv_pack_up, "field 'iv_pack_up' and method 'onViewClicked'");
    target.iv_pack_up = Utils.castView(view, R.id.iv_pack_up, "field 'iv_pack_up'", ImageView.class);
    view7f0904b1 = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks
    // after the previous one, so a double tap calls onViewClicked once. Each handler passes the
    // clicked view, so one method serves all six.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rl_search' and method 'onViewClicked'");
    target.rl_search = Utils.castView(view, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    view7f0904aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_label = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
    // These last three views get a listener but no field, so the fragment can reach them only
    // through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_map_head, "method 'onViewClicked'");
    view7f0904b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_add, "method 'onViewClicked'");
    view7f0904b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onViewClicked'");
    view7f0904b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    view7f0904b3 = view;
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
    LivactorFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the destroyed view tree.
    target.mMapView = null;
    target.iv_event = null;
    target.tv_name = null;
    target.tv_address = null;
    target.iv_pack_up = null;
    target.rl_search = null;
    target.rv_label = null;

    // The listeners capture target, so removing them keeps the views from holding the fragment. No
    // bound field may be used after this.
    view7f0904b1.setOnClickListener(null);
    view7f0904b1 = null;
    view7f0904aa.setOnClickListener(null);
    view7f0904aa = null;
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
    view7f0904b4.setOnClickListener(null);
    view7f0904b4 = null;
    view7f0904b2.setOnClickListener(null);
    view7f0904b2 = null;
    view7f0904b3.setOnClickListener(null);
    view7f0904b3 = null;
  }
}
