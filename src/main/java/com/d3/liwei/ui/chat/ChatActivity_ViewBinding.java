// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import com.d3.liwei.view.RecordImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds seventeen ChatActivity fields from its layout and routes clicks on five image buttons
 * (back, settings, emoji, take, send) to onViewClicked. unbind clears the fields and detaches
 * those five listeners.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. Its null check is what makes a second unbind throw instead of
   * clearing twice.
   */
  private ChatActivity target;

  /**
   * Each view7f field keeps one clicked view so unbind can remove its listener after the
   * activity's own fields are gone. The constructor fills them in the order back, settings, emoji,
   * take, send.
   */
  private View view7f09039b;

  private View view7f0903aa;

  private View view7f0903b3;

  private View view7f0903b5;

  private View view7f0903b7;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // The activity form searches from the decor view, so every id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps here because the same view also gets a listener. The
    // description names both the field and the method for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f09039b = view;
    // Butter Knife's debouncing listener passes one click and then drops clicks on any debounced
    // view until the main thread runs its reset, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five buttons share onViewClicked, which receives the clicked view so it can branch
        // on its id.
        target.onViewClicked(p0);
      }
    });
    // Plain fields with no click method use the single-step lookup that also checks the type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_chat_setting, "field 'mIvChatSetting' and method 'onViewClicked'");
    target.mIvChatSetting = Utils.castView(view, R.id.iv_chat_setting, "field 'mIvChatSetting'", ImageView.class);
    view7f0903aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rvChat, "field 'mRvChat'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_send_emoji, "field 'mIvSendEmoji' and method 'onViewClicked'");
    target.mIvSendEmoji = Utils.castView(view, R.id.iv_send_emoji, "field 'mIvSendEmoji'", ImageView.class);
    view7f0903b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_chat_take, "field 'mIvChatTake' and method 'onViewClicked'");
    target.mIvChatTake = Utils.castView(view, R.id.iv_chat_take, "field 'mIvChatTake'", ImageView.class);
    view7f0903b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_send, "field 'mIvChatSend' and method 'onViewClicked'");
    target.mIvChatSend = Utils.castView(view, R.id.iv_chat_send, "field 'mIvChatSend'", ImageView.class);
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'mLlMain'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // Bound as the app's RecordImageView, so the layout must declare that class for iv_chat_speak;
    // a plain ImageView there fails the type check.
    target.mIvChatSpeak = Utils.findRequiredViewAsType(source, R.id.iv_chat_speak, "field 'mIvChatSpeak'", RecordImageView.class);
    target.mTvResetTime = Utils.findRequiredViewAsType(source, R.id.tv_reset_time, "field 'mTvResetTime'", TextView.class);
    target.mPbTime = Utils.findRequiredViewAsType(source, R.id.pb_time, "field 'mPbTime'", ProgressBar.class);
    target.mRlRecord = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'mRlRecord'", LinearLayout.class);
    target.ll_event = Utils.findRequiredViewAsType(source, R.id.ll_event, "field 'll_event'", LinearLayout.class);
    target.iv_event = Utils.findRequiredViewAsType(source, R.id.iv_event, "field 'iv_event'", ImageView.class);
    target.iv_chat_backgroud = Utils.findRequiredViewAsType(source, R.id.iv_chat_backgroud, "field 'iv_chat_backgroud'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call throws even though the fields below are
    // already null.
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvChatSetting = null;
    target.mRvChat = null;
    target.mIvSendEmoji = null;
    target.mEtContent = null;
    target.mIvChatTake = null;
    target.mIvChatSend = null;
    target.mLlMain = null;
    target.mRefreshLayout = null;
    target.mIvChatSpeak = null;
    target.mTvResetTime = null;
    target.mPbTime = null;
    target.mRlRecord = null;
    target.ll_event = null;
    target.iv_event = null;
    target.iv_chat_backgroud = null;

    // The saved views are used here, after the target's fields were nulled, which is why the
    // binding keeps its own references to them.
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
    view7f0903aa.setOnClickListener(null);
    view7f0903aa = null;
    view7f0903b3.setOnClickListener(null);
    view7f0903b3 = null;
    view7f0903b5.setOnClickListener(null);
    view7f0903b5 = null;
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
  }
}
