/*
 * Binds ChatNoticeActivity's MagicIndicator and ViewPager fields to the tb_layout and vp_fans
 * views, and sets them back to null in unbind.
 */
package com.d3.liwei.ui.chat;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChatNoticeActivity_ViewBinding implements Unbinder {
  private ChatNoticeActivity target;

  public ChatNoticeActivity_ViewBinding(ChatNoticeActivity target) {
    // The activity's window decor view serves as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ChatNoticeActivity_ViewBinding(ChatNoticeActivity target, View source) {
    this.target = target;

    target.mTbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'mTbLayout'", MagicIndicator.class);
    target.mVpFans = Utils.findRequiredViewAsType(source, R.id.vp_fans, "field 'mVpFans'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChatNoticeActivity target = this.target;
    // Throws if unbind has already run, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbLayout = null;
    target.mVpFans = null;
  }
}
