/*
 * Fills ChatContactActivity's eight annotated view fields by looking each id up under a root view,
 * and nulls them again on unbind. The one-argument constructor uses the window's decor view as
 * that root.
 */
package com.d3.liwei.ui.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.SideIndexBar;
import com.d3.liwei.view.TopBar;

public class ChatContactActivity_ViewBinding implements Unbinder {
  private ChatContactActivity target;

  public ChatContactActivity_ViewBinding(ChatContactActivity target) {
    // Using the decor view lets every id in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  public ChatContactActivity_ViewBinding(ChatContactActivity target, View source) {
    this.target = target;

    // A required view that is missing or of the wrong type makes this lookup fail, naming the
    // field in the error message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'mRvLabel'", RecyclerView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.ll_search2 = Utils.findRequiredViewAsType(source, R.id.ll_search2, "field 'll_search2'", LinearLayout.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mSideIndexBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideIndexBar'", SideIndexBar.class);
  }

  @Override
  public void unbind() {
    ChatContactActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are nulled.
    this.target = null;

    target.mTopBar = null;
    target.mEtSearch = null;
    target.mRvLabel = null;
    target.mRvList = null;
    target.iv_search = null;
    target.ll_search2 = null;
    target.mTvCenter = null;
    target.mSideIndexBar = null;
  }
}
