// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import com.mapbox.mapboxsdk.maps.MapView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills five view fields of an EventDetailActivity from its layout and clears them in unbind; it
 * sets no click handlers.
 */
public class EventDetailActivity_ViewBinding implements Unbinder {
  private EventDetailActivity target;

  @UiThread
  public EventDetailActivity_ViewBinding(EventDetailActivity target) {
    // With no root given, the search runs over the activity window's decor view, so the layout
    // must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailActivity_ViewBinding(EventDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named type; the quoted
    // text names the field in that error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mIvEvent = Utils.findRequiredViewAsType(source, R.id.iv_event, "field 'mIvEvent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailActivity target = this.target;
    // A binding can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mIvBack = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mIvEvent = null;
  }
}
