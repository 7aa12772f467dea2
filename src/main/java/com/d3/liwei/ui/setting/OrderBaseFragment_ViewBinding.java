// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.setting;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds OrderBaseFragment's refresh layout and list to views under a given root and clears them in
 * unbind; no listeners are set.
 */
public class OrderBaseFragment_ViewBinding implements Unbinder {
  private OrderBaseFragment target;

  /**
   * Takes the root explicitly because a fragment has no window of its own; each lookup throws if
   * its id is missing or the view has another type.
   */
  @UiThread
  public OrderBaseFragment_ViewBinding(OrderBaseFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBaseFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRvList = null;
  }
}
