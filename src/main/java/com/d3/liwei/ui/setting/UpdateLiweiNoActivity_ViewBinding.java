/*
 * Connects the screen's five view fields to the views with matching ids under a root view, and
 * clears them again on unbind. Each lookup is required, so a missing id or a view of another type
 * fails while binding rather than later on use.
 */
package com.d3.liwei.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.ClearEditText;
import com.d3.liwei.view.TopBar;

public class UpdateLiweiNoActivity_ViewBinding implements Unbinder {
  private UpdateLiweiNoActivity target;

  public UpdateLiweiNoActivity_ViewBinding(UpdateLiweiNoActivity target) {
    // The search root is the window's decor view, so the screen's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateLiweiNoActivity_ViewBinding(UpdateLiweiNoActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", ClearEditText.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateLiweiNoActivity target = this.target;
    // Unbinding may happen only once: the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtNickname = null;
    target.mTvAmount = null;
    target.tv_ok = null;
    target.tv_hint = null;
  }
}
