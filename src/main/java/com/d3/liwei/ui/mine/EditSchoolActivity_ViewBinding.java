/*
 * Binds the views of the school and work edit screen onto fields of EditSchoolActivity and clears
 * them again in unbind. It attaches no click listeners, because the activity sets its own. Both
 * layouts the activity can inflate must contain every id looked up here, or binding throws.
 */
package com.d3.liwei.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.TopBar;

public class EditSchoolActivity_ViewBinding implements Unbinder {
  private EditSchoolActivity target;

  public EditSchoolActivity_ViewBinding(EditSchoolActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditSchoolActivity_ViewBinding(EditSchoolActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field if the id is missing
    // or has the wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mEtInput11 = Utils.findRequiredViewAsType(source, R.id.et_input11, "field 'mEtInput11'", EditText.class);
    target.mEtInput2 = Utils.findRequiredViewAsType(source, R.id.et_input2, "field 'mEtInput2'", EditText.class);
    target.mEtInput22 = Utils.findRequiredViewAsType(source, R.id.et_input22, "field 'mEtInput22'", EditText.class);
    target.mLlSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'mLlSecond'", LinearLayout.class);
    target.mEtInput3 = Utils.findRequiredViewAsType(source, R.id.et_input3, "field 'mEtInput3'", EditText.class);
    target.mEtInput33 = Utils.findRequiredViewAsType(source, R.id.et_input33, "field 'mEtInput33'", EditText.class);
    target.mLlThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'mLlThird'", LinearLayout.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mTvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'mTvDel'", TextView.class);
  }

  @Override
  public void unbind() {
    EditSchoolActivity target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtInput = null;
    target.mEtInput11 = null;
    target.mEtInput2 = null;
    target.mEtInput22 = null;
    target.mLlSecond = null;
    target.mEtInput3 = null;
    target.mEtInput33 = null;
    target.mLlThird = null;
    target.mTvAdd = null;
    target.mTvDel = null;
  }
}
