// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import com.d3.liwei.view.ClearEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills five view fields of a FindPwdTelActivity and clears them in unbind; it attaches no
 * listeners.
 */
public class FindPwdTelActivity_ViewBinding implements Unbinder {
  private FindPwdTelActivity target;

  @UiThread
  public FindPwdTelActivity_ViewBinding(FindPwdTelActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdTelActivity_ViewBinding(FindPwdTelActivity target, View source) {
    this.target = target;

    // The view at et_phone must be a ClearEditText, or the lookup throws with mEtPhone named in
    // its message.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlTel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'mLlTel'", LinearLayout.class);
    target.mTvTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_title_hint, "field 'mTvTitleHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdTelActivity target = this.target;
    // A cleared binding cannot be unbound again: target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; their order has no effect
    // here.
    target.mEtPhone = null;
    target.mTvOk = null;
    target.mTvTitle = null;
    target.mLlTel = null;
    target.mTvTitleHint = null;
  }
}
