/*
 * Looks up the top bar and the two grids in the activity's view tree, stores them in the
 * activity's fields, and clears them again on unbind.
 */
package com.d3.liwei.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.TopBar;

public class CertTopicActivity_ViewBinding implements Unbinder {
  private CertTopicActivity target;

  @UiThread
  public CertTopicActivity_ViewBinding(CertTopicActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertTopicActivity_ViewBinding(CertTopicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing or the view has a
    // different type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRvOne = Utils.findRequiredViewAsType(source, R.id.rv_one, "field 'mRvOne'", RecyclerView.class);
    target.mRvTwo = Utils.findRequiredViewAsType(source, R.id.rv_two, "field 'mRvTwo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertTopicActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRvOne = null;
    target.mRvTwo = null;
  }
}
