/*
 * Looks up the four views of UpdatePersonNameActivity by id in a given view tree, assigns them to
 * the activity's fields, and sets them back to null on unbind.
 */
package com.d3.liwei.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.ClearEditText;
import com.d3.liwei.view.TopBar;

public class UpdatePersonNameActivity_ViewBinding implements Unbinder {
  private UpdatePersonNameActivity target;

  public UpdatePersonNameActivity_ViewBinding(UpdatePersonNameActivity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePersonNameActivity_ViewBinding(UpdatePersonNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type, and the quoted field
    // name goes into that error message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", ClearEditText.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdatePersonNameActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvHead = null;
    target.mEtNickname = null;
    target.mTvAmount = null;
  }
}
