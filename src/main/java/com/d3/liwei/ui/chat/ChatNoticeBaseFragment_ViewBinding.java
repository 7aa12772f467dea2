// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.chat;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills ChatNoticeBaseFragment's view fields from the root view in the constructor; unbind() later
 * sets them back to null and may run only once.
 */
public class ChatNoticeBaseFragment_ViewBinding implements Unbinder {
  private ChatNoticeBaseFragment target;

  @UiThread
  public ChatNoticeBaseFragment_ViewBinding(ChatNoticeBaseFragment target, View source) {
    this.target = target;

    // Throws if source lacks rv_list or that view is not a RecyclerView; the message names the
    // field 'mRvList'.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatNoticeBaseFragment target = this.target;
    // A second unbind() fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.refreshLayout = null;
  }
}
