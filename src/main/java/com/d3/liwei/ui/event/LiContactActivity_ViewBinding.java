/*
 * Binds the six view fields of LiContactActivity to views looked up by id, and sets them back to
 * null on unbind. The one-argument constructor searches the activity's whole decor view.
 */
package com.d3.liwei.ui.event;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.TopBar;

public class LiContactActivity_ViewBinding implements Unbinder {
  private LiContactActivity target;

  public LiContactActivity_ViewBinding(LiContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiContactActivity_ViewBinding(LiContactActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'mRvLabel'", RecyclerView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.ll_search2 = Utils.findRequiredViewAsType(source, R.id.ll_search2, "field 'll_search2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiContactActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtSearch = null;
    target.mRvLabel = null;
    target.mRvList = null;
    target.iv_search = null;
    target.ll_search2 = null;
  }
}
