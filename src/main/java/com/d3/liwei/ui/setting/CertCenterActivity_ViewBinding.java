// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.d3.liwei.R;
import com.d3.liwei.view.TopBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds sixteen fields of CertCenterActivity to views in its layout, and six of those views also
 * send their clicks to the activity's onViewClicked; unbind sets every field back to null and
 * removes those six listeners.
 */
public class CertCenterActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind then throws instead of clearing an activity twice.
   */
  private CertCenterActivity target;

  /**
   * These six hold the clickable views only until unbind, which needs them to take the listeners
   * off.
   */
  private View view7f09037f;

  private View view7f090381;

  private View view7f090384;

  private View view7f090386;

  private View view7f09037b;

  private View view7f090389;

  @UiThread
  public CertCenterActivity_ViewBinding(CertCenterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertCenterActivity_ViewBinding(final CertCenterActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another class throws
    // IllegalStateException, with the quoted text naming the field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'mTvStep1'", TextView.class);
    target.mTvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'mTvStep2'", TextView.class);
    target.mTvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'mTvStep3'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    // A view that is both a field and a click target is found once as a plain View. castView then
    // checks that it is a LinearLayout before storing it, so the field and the listener share the
    // same view.
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'mLlHead' and method 'onViewClicked'");
    target.mLlHead = Utils.castView(view, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
    view7f09037f = view;
    // Passes the tapped view on, so onViewClicked must tell the six targets apart by that view;
    // taps that arrive before the debouncing listener re-enables on the main thread are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvIdentity gets no listener; clicks are taken by ll_identity, bound next.
    target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mTvIdentity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_identity, "field 'mLlIdentity' and method 'onViewClicked'");
    target.mLlIdentity = Utils.castView(view, R.id.ll_identity, "field 'mLlIdentity'", LinearLayout.class);
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone field, and the agree checkbox further down, are bound without listeners, so the
    // activity reads their state itself.
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
    target.mTvEventTopic = Utils.findRequiredViewAsType(source, R.id.tv_event_topic, "field 'mTvEventTopic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_event_topic, "field 'mLlEventTopic' and method 'onViewClicked'");
    target.mLlEventTopic = Utils.castView(view, R.id.ll_event_topic, "field 'mLlEventTopic'", LinearLayout.class);
    view7f090384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'mTvEventType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_event_type, "field 'mLlEventType' and method 'onViewClicked'");
    target.mLlEventType = Utils.castView(view, R.id.ll_event_type, "field 'mLlEventType'", LinearLayout.class);
    view7f090386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    // tv_shift and tv_next are TextViews that are also click targets, checked with castView the
    // same way as the rows.
    view = Utils.findRequiredView(source, R.id.tv_shift, "field 'mTvShift' and method 'onViewClicked'");
    target.mTvShift = Utils.castView(view, R.id.tv_shift, "field 'mTvShift'", TextView.class);
    view7f09037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    view7f090389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertCenterActivity target = this.target;
    // target is copied to a local before the field is nulled, so the clearing below can still
    // reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields ends its references to the old view tree.
    target.mTopBar = null;
    target.mTvStep1 = null;
    target.mTvStep2 = null;
    target.mTvStep3 = null;
    target.mIvHead = null;
    target.mLlHead = null;
    target.mTvIdentity = null;
    target.mLlIdentity = null;
    target.mEtTel = null;
    target.mTvEventTopic = null;
    target.mLlEventTopic = null;
    target.mTvEventType = null;
    target.mLlEventType = null;
    target.mCbAgree = null;
    target.mTvShift = null;
    target.mTvNext = null;

    // Each anonymous listener captures target, so removing it drops the view's path back to the
    // activity.
    view7f09037f.setOnClickListener(null);
    view7f09037f = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
    view7f090384.setOnClickListener(null);
    view7f090384 = null;
    view7f090386.setOnClickListener(null);
    view7f090386 = null;
    view7f09037b.setOnClickListener(null);
    view7f09037b = null;
    view7f090389.setOnClickListener(null);
    view7f090389 = null;
  }
}
