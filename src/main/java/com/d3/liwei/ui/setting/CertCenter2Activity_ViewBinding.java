/*
 * Wires the second certification screen's layout to its activity. The constructor looks up each
 * view by id and stores it in the activity's fields. It routes clicks on eight of those views to
 * the activity's single onViewClicked handler, which must tell them apart by view id. The eight
 * clickable views are also kept here so that unbind can detach their listeners later. unbind
 * clears every field it set on the activity and each listener, and a second call throws.
 */
package com.d3.liwei.ui.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.TopBar;

public class CertCenter2Activity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields. It is set to null there, which is also
   * how a repeated unbind is detected.
   */
  private CertCenter2Activity target;

  /**
   * Each of these View fields keeps a clickable view so unbind can remove its listener after the
   * activity's own field has already been nulled.
   */
  private View ivCompanyView;

  private View llIdentityView;

  private View tvGetCode1View;

  private View tvGetCode2View;

  private View llEventTypeView;

  private View llTimeView;

  private View tvShiftView;

  private View tvNextView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set when
   * this runs, or the required lookups will not find their ids.
   */
  public CertCenter2Activity_ViewBinding(CertCenter2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes ButterKnife throw
   * with the quoted field description, so the layout must contain all of these ids.
   */
  public CertCenter2Activity_ViewBinding(final CertCenter2Activity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'mTvStep2'", TextView.class);
    target.mTvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'mTvStep1'", TextView.class);
    target.mTvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'mTvStep3'", TextView.class);
    // Clickable views are found once as a plain View and cast for the typed field. That same
    // instance is kept in a binding field and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_company, "field 'mIvCompany' and method 'onViewClicked'");
    target.mIvCompany = Utils.castView(view, R.id.iv_company, "field 'mIvCompany'", ImageView.class);
    ivCompanyView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to doClick, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners forward to this same handler, passing the tapped view, so the
        // activity decides what to do from p0's id.
        target.onViewClicked(p0);
      }
    });
    target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mTvIdentity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_identity, "field 'mLlIdentity' and method 'onViewClicked'");
    target.mLlIdentity = Utils.castView(view, R.id.ll_identity, "field 'mLlIdentity'", LinearLayout.class);
    llIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtTel1 = Utils.findRequiredViewAsType(source, R.id.et_tel1, "field 'mEtTel1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code1, "field 'mTvGetCode1' and method 'onViewClicked'");
    target.mTvGetCode1 = Utils.castView(view, R.id.tv_get_code1, "field 'mTvGetCode1'", TextView.class);
    tvGetCode1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCode1 = Utils.findRequiredViewAsType(source, R.id.et_code1, "field 'mEtCode1'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtTel2 = Utils.findRequiredViewAsType(source, R.id.et_tel2, "field 'mEtTel2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code2, "field 'mTvGetCode2' and method 'onViewClicked'");
    target.mTvGetCode2 = Utils.castView(view, R.id.tv_get_code2, "field 'mTvGetCode2'", TextView.class);
    tvGetCode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCode2 = Utils.findRequiredViewAsType(source, R.id.et_code2, "field 'mEtCode2'", EditText.class);
    target.mTvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'mTvEventType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_event_type, "field 'mLlEventType' and method 'onViewClicked'");
    target.mLlEventType = Utils.castView(view, R.id.ll_event_type, "field 'mLlEventType'", LinearLayout.class);
    llEventTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtLiuliang = Utils.findRequiredViewAsType(source, R.id.et_liuliang, "field 'mEtLiuliang'", EditText.class);
    target.mEtYingye = Utils.findRequiredViewAsType(source, R.id.et_yingye, "field 'mEtYingye'", EditText.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'mLlTime' and method 'onViewClicked'");
    target.mLlTime = Utils.castView(view, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'mTvPlace'", TextView.class);
    // ll_place is bound as a field only and gets no click listener here, unlike the other row
    // layouts.
    target.mLlPlace = Utils.findRequiredViewAsType(source, R.id.ll_place, "field 'mLlPlace'", LinearLayout.class);
    target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mRvImage'", RecyclerView.class);
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_shift, "field 'mTvShift' and method 'onViewClicked'");
    target.mTvShift = Utils.castView(view, R.id.tv_shift, "field 'mTvShift'", TextView.class);
    tvShiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_next is the last clickable view bound; the activity's validation and submission run from
    // its click.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CertCenter2Activity target = this.target;
    // A second call finds target null and throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so this binding stops holding the activity even while
    // the rest of unbind runs.
    this.target = null;

    // Releases the activity's references to its views; they stay null until a new binding is
    // created.
    target.mTopBar = null;
    target.mTvStep2 = null;
    target.mTvStep1 = null;
    target.mTvStep3 = null;
    target.mIvCompany = null;
    target.mTvIdentity = null;
    target.mLlIdentity = null;
    target.mEtTel1 = null;
    target.mTvGetCode1 = null;
    target.mEtCode1 = null;
    target.mEtName = null;
    target.mEtTel2 = null;
    target.mTvGetCode2 = null;
    target.mEtCode2 = null;
    target.mTvEventType = null;
    target.mLlEventType = null;
    target.mEtLiuliang = null;
    target.mEtYingye = null;
    target.mTvTime = null;
    target.mLlTime = null;
    target.mTvPlace = null;
    target.mLlPlace = null;
    target.mRvImage = null;
    target.mCbAgree = null;
    target.mTvShift = null;
    target.mTvNext = null;

    // Listeners are removed through the stored views because the activity fields above are already
    // null. Removing them also drops the anonymous listeners' hold on the activity.
    ivCompanyView.setOnClickListener(null);
    ivCompanyView = null;
    llIdentityView.setOnClickListener(null);
    llIdentityView = null;
    tvGetCode1View.setOnClickListener(null);
    tvGetCode1View = null;
    tvGetCode2View.setOnClickListener(null);
    tvGetCode2View = null;
    llEventTypeView.setOnClickListener(null);
    llEventTypeView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    tvShiftView.setOnClickListener(null);
    tvShiftView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
