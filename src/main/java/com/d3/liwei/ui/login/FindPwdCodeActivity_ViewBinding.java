/*
 * Looks up the four views of FindPwdCodeActivity by id, assigns them to its fields, and sets them
 * back to null on unbind. The one-argument constructor searches the window's decor view, so it
 * must run after the layout has been set.
 */
package com.d3.liwei.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.VerifyCodeView;

public class FindPwdCodeActivity_ViewBinding implements Unbinder {
  private FindPwdCodeActivity target;

  public FindPwdCodeActivity_ViewBinding(FindPwdCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPwdCodeActivity_ViewBinding(FindPwdCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.mTvMobileHint = Utils.findRequiredViewAsType(source, R.id.tv_mobile_hint, "field 'mTvMobileHint'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", VerifyCodeView.class);
  }

  @Override
  public void unbind() {
    FindPwdCodeActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGetCode = null;
    target.tv_message = null;
    target.mTvMobileHint = null;
    target.mEtCode = null;
  }
}
