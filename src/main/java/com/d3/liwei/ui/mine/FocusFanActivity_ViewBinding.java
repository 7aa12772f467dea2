/*
 * Connects FocusFanActivity's tab strip and pager fields to views in its layout, and clears them
 * again on unbind.
 */
package com.d3.liwei.ui.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FocusFanActivity_ViewBinding implements Unbinder {
  private FocusFanActivity target;

  public FocusFanActivity_ViewBinding(FocusFanActivity target) {
    // Looks the views up from the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public FocusFanActivity_ViewBinding(FocusFanActivity target, View source) {
    this.target = target;

    target.mTbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'mTbLayout'", MagicIndicator.class);
    target.mVpFans = Utils.findRequiredViewAsType(source, R.id.vp_fans, "field 'mVpFans'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FocusFanActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbLayout = null;
    target.mVpFans = null;
  }
}
