/*
 * Binds five view fields of ChatMobileContactActivity to views found by id under the given root,
 * and clears them in unbind. It attaches no listeners, so unbind only has to null the fields.
 */
package com.d3.liwei.ui.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.TopBar;

public class ChatMobileContactActivity_ViewBinding implements Unbinder {
  private ChatMobileContactActivity target;

  public ChatMobileContactActivity_ViewBinding(ChatMobileContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatMobileContactActivity_ViewBinding(ChatMobileContactActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has a different type, so a layout change surfaces at binding time.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.ll_search2 = Utils.findRequiredViewAsType(source, R.id.ll_search2, "field 'll_search2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatMobileContactActivity target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtSearch = null;
    target.mRvList = null;
    target.iv_search = null;
    target.ll_search2 = null;
  }
}
