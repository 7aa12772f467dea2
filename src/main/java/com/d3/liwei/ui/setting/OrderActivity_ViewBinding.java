/*
 * Binds the MagicIndicator strip and the ViewPager of OrderActivity by id and releases them on
 * unbind.
 */
package com.d3.liwei.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Searches the activity window's decor view, so lookups succeed only once the layout is in the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // A missing view, or a view of another type, makes this throw with the field named.
    target.mTbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'mTbLayout'", MagicIndicator.class);
    target.mVpFans = Utils.findRequiredViewAsType(source, R.id.vp_fans, "field 'mVpFans'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // Unbinding twice is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTbLayout = null;
    target.mVpFans = null;
  }
}
