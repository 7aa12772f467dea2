/*
 * Binds the views of the profile edit screen onto fields of EditProfitActivity and sends clicks on
 * nine rows to its single onViewClicked handler. The constructor looks up each view by resource id
 * under a root view and stores it on the activity. For clickable rows it also keeps the raw view
 * in a private field. unbind must be called once after binding: it nulls the activity's view
 * fields and uses those kept views to detach every click listener.
 */
package com.d3.liwei.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.CircleImageView;
import com.d3.liwei.view.TopBar;

public class EditProfitActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null also marks the bindings as already
   * cleared.
   */
  private EditProfitActivity target;

  /**
   * Clickable row views are kept here as well as on the activity so unbind can remove their
   * listeners; llBirthdayView has no activity field at all.
   */
  private View rlHeadView;

  private View llSexManView;

  private View llSexWomanView;

  private View llFeelingView;

  private View llSchoolView;

  private View llCompanyView;

  private View llInterestView;

  private View llCityView;

  private View llBirthdayView;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist in the activity's
   * inflated content and the layout must already be set.
   */
  public EditProfitActivity_ViewBinding(EditProfitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses Butterknife's required-view helpers. These throw an IllegalStateException
   * naming the field from the description string if the id is absent or has the wrong type, so one
   * missing view fails the whole binding. target is final because every anonymous listener below
   * captures it.
   */
  public EditProfitActivity_ViewBinding(final EditProfitActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mCivHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'mCivHead'", CircleImageView.class);
    // Clickable rows are looked up untyped first and then cast, because the same view is both
    // stored on the activity and given a listener; the description names both uses for error
    // messages.
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'mRlHead' and method 'onViewClicked'");
    target.mRlHead = Utils.castView(view, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    rlHeadView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession. Every row
    // forwards the clicked view to the same onViewClicked, so that handler has to tell rows apart
    // from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mIvSexMan = Utils.findRequiredViewAsType(source, R.id.iv_sex_man, "field 'mIvSexMan'", ImageView.class);
    target.mTvSexMan = Utils.findRequiredViewAsType(source, R.id.tv_sex_man, "field 'mTvSexMan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex_man, "field 'mLlSexMan' and method 'onViewClicked'");
    target.mLlSexMan = Utils.castView(view, R.id.ll_sex_man, "field 'mLlSexMan'", LinearLayout.class);
    llSexManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSexWoman = Utils.findRequiredViewAsType(source, R.id.iv_sex_woman, "field 'mIvSexWoman'", ImageView.class);
    target.mTvSexWoman = Utils.findRequiredViewAsType(source, R.id.tv_sex_woman, "field 'mTvSexWoman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex_woman, "field 'mLlSexWoman' and method 'onViewClicked'");
    target.mLlSexWoman = Utils.castView(view, R.id.ll_sex_woman, "field 'mLlSexWoman'", LinearLayout.class);
    llSexWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvBirthday is only displayed; the clickable birthday row is bound separately at the end and
    // has no activity field.
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvFeeling = Utils.findRequiredViewAsType(source, R.id.tv_feeling, "field 'mTvFeeling'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_feeling, "field 'mLlFeeling' and method 'onViewClicked'");
    target.mLlFeeling = Utils.castView(view, R.id.ll_feeling, "field 'mLlFeeling'", LinearLayout.class);
    llFeelingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_school, "field 'mLlSchool' and method 'onViewClicked'");
    target.mLlSchool = Utils.castView(view, R.id.ll_school, "field 'mLlSchool'", LinearLayout.class);
    llSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'mLlCompany' and method 'onViewClicked'");
    target.mLlCompany = Utils.castView(view, R.id.ll_company, "field 'mLlCompany'", LinearLayout.class);
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_interest, "field 'mLlInterest' and method 'onViewClicked'");
    target.mLlInterest = Utils.castView(view, R.id.ll_interest, "field 'mLlInterest'", LinearLayout.class);
    llInterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtWeb = Utils.findRequiredViewAsType(source, R.id.et_web, "field 'mEtWeb'", EditText.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'mLlCity' and method 'onViewClicked'");
    target.mLlCity = Utils.castView(view, R.id.ll_city, "field 'mLlCity'", LinearLayout.class);
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mEtSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'mEtSign'", EditText.class);
    // Unlike the other fields this one has no m prefix, and the assignment compiles only against
    // an activity field with exactly this name.
    target.tv_sign_amount = Utils.findRequiredViewAsType(source, R.id.tv_sign_amount, "field 'tv_sign_amount'", TextView.class);
    // The birthday row is bound for its click only: the description names just the method, and
    // nothing is written to the activity.
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears target first, so a second call hits the null check and throws instead of running the
    // clean-up twice.
    EditProfitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they no longer keep the old hierarchy
    // reachable through the activity.
    target.mTopBar = null;
    target.mCivHead = null;
    target.mRlHead = null;
    target.mEtName = null;
    target.mIvSexMan = null;
    target.mTvSexMan = null;
    target.mLlSexMan = null;
    target.mIvSexWoman = null;
    target.mTvSexWoman = null;
    target.mLlSexWoman = null;
    target.mTvBirthday = null;
    target.mTvFeeling = null;
    target.mLlFeeling = null;
    target.mTvSchool = null;
    target.mLlSchool = null;
    target.mTvCompany = null;
    target.mLlCompany = null;
    target.mTvInterest = null;
    target.mLlInterest = null;
    target.mEtWeb = null;
    target.mTvCity = null;
    target.mLlCity = null;
    target.mEtAddress = null;
    target.mEtSign = null;
    target.tv_sign_amount = null;

    // Removing each listener breaks the link from the view to the listener, which holds the
    // activity through the captured target.
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    llSexManView.setOnClickListener(null);
    llSexManView = null;
    llSexWomanView.setOnClickListener(null);
    llSexWomanView = null;
    llFeelingView.setOnClickListener(null);
    llFeelingView = null;
    llSchoolView.setOnClickListener(null);
    llSchoolView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llInterestView.setOnClickListener(null);
    llInterestView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
  }
}
