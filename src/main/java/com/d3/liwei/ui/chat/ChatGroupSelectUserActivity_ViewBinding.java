/*
 * Binds ChatGroupSelectUserActivity's eight view fields to layout views by id, and nulls them
 * again in unbind. Unlike the manager binding it sets no click listeners; the activity attaches
 * its listeners itself in initView.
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

public class ChatGroupSelectUserActivity_ViewBinding implements Unbinder {
  private ChatGroupSelectUserActivity target;

  public ChatGroupSelectUserActivity_ViewBinding(ChatGroupSelectUserActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity's content view has
    // to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public ChatGroupSelectUserActivity_ViewBinding(ChatGroupSelectUserActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type, with
    // the quoted field name in the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'mRvLabel'", RecyclerView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mSideIndexBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideIndexBar'", SideIndexBar.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.ll_search2 = Utils.findRequiredViewAsType(source, R.id.ll_search2, "field 'll_search2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatGroupSelectUserActivity target = this.target;
    // Calling unbind twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtSearch = null;
    target.mRvLabel = null;
    target.mRvList = null;
    target.mTvCenter = null;
    target.mSideIndexBar = null;
    target.iv_search = null;
    target.ll_search2 = null;
  }
}
