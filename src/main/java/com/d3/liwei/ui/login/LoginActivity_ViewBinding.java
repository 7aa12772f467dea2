// Generated code from Butter Knife. Do not modify!
package com.d3.liwei.ui.login;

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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds twenty-two view fields of a LoginActivity and wires eight of them to its single
 * onViewClicked handler; unbind undoes both.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These eight fields keep each clickable view, one per view that gets a handler, so unbind can
   * take its listener off.
   */
  private View view7f090408;

  private View view7f0903fd;

  private View view7f0903ff;

  private View view7f0903f8;

  private View view7f090407;

  private View view7f0903f4;

  private View view7f09037b;

  private View view7f090409;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without a root, lookups start at the window's decor view, so the login layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The login control is a TextView at tv_login; the field type must match or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mBtLogin' and method 'onViewClicked'");
    target.mBtLogin = Utils.castView(view, R.id.tv_login, "field 'mBtLogin'", TextView.class);
    view7f090408 = view;
    // Every listener in this binding calls the same onViewClicked, so that method must branch on
    // the clicked view's id to tell login, the two tabs, the code request, password reset, the
    // watch icon and the two shift views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two tab texts are clickable, while mViewLiwei and mViewTel are bound as plain Views with
    // no handler.
    view = Utils.findRequiredView(source, R.id.tv_tab_liwei, "field 'mTvTabLiwei' and method 'onViewClicked'");
    target.mTvTabLiwei = Utils.castView(view, R.id.tv_tab_liwei, "field 'mTvTabLiwei'", TextView.class);
    view7f0903fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView returns an untyped View, so any view class at view_liwei is accepted.
    target.mViewLiwei = Utils.findRequiredView(source, R.id.view_liwei, "field 'mViewLiwei'");
    // mTvTabTel is wired the same way as mTvTabLiwei, with its own saved view for unbind.
    view = Utils.findRequiredView(source, R.id.tv_tab_tel, "field 'mTvTabTel' and method 'onViewClicked'");
    target.mTvTabTel = Utils.castView(view, R.id.tv_tab_tel, "field 'mTvTabTel'", TextView.class);
    view7f0903ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewTel = Utils.findRequiredView(source, R.id.view_tel, "field 'mViewTel'");
    // The containers, inputs and logo that follow get fields only and no handler.
    target.mLinMain = Utils.findRequiredViewAsType(source, R.id.lin_main, "field 'mLinMain'", LinearLayout.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mLlLiwei = Utils.findRequiredViewAsType(source, R.id.ll_liwei, "field 'mLlLiwei'", LinearLayout.class);
    target.mLlTel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'mLlTel'", LinearLayout.class);
    target.mEtLiwei = Utils.findRequiredViewAsType(source, R.id.et_liwei, "field 'mEtLiwei'", EditText.class);
    target.mIvAccountTel = Utils.findRequiredViewAsType(source, R.id.iv_account_tel, "field 'mIvAccountTel'", ImageView.class);
    // mEtPhone and mEtSmsCode must be EditTexts here, unlike the TextView used for the phone field
    // in FindPwdActivity's binding.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mLlMessageCode = Utils.findRequiredViewAsType(source, R.id.ll_message_code, "field 'mLlMessageCode'", LinearLayout.class);
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.et_smsCode, "field 'mEtSmsCode'", EditText.class);
    // A click on tv_get_code reaches onViewClicked like the other controls; the binding adds no
    // logic of its own.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    view7f0903f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'mLlPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pwd_forget, "field 'mTvPwdForget' and method 'onViewClicked'");
    target.mTvPwdForget = Utils.castView(view, R.id.tv_pwd_forget, "field 'mTvPwdForget'", TextView.class);
    view7f090407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // iv_watch is an ImageView that is both stored in a field and made clickable.
    view = Utils.findRequiredView(source, R.id.iv_watch, "field 'mIvWatch' and method 'onViewClicked'");
    target.mIvWatch = Utils.castView(view, R.id.iv_watch, "field 'mIvWatch'", ImageView.class);
    view7f0903f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shift, "field 'mTvShift' and method 'onViewClicked'");
    target.mTvShift = Utils.castView(view, R.id.tv_shift, "field 'mTvShift'", TextView.class);
    view7f09037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_shift1 gets its own field and listener even though it calls the same handler as tv_shift.
    view = Utils.findRequiredView(source, R.id.tv_shift1, "field 'mTvShift1' and method 'onViewClicked'");
    target.mTvShift1 = Utils.castView(view, R.id.tv_shift1, "field 'mTvShift1'", TextView.class);
    view7f090409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets no listener here, so changes to it reach the activity only if the activity
    // reads the box itself.
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing means a repeated unbind throws at the check above
    // rather than touching the fields twice.
    this.target = null;

    // All twenty-two fields are nulled, including those with no listener.
    target.mBtLogin = null;
    target.mTvTabLiwei = null;
    target.mViewLiwei = null;
    target.mTvTabTel = null;
    target.mViewTel = null;
    target.mLinMain = null;
    target.mLogo = null;
    target.mLlLiwei = null;
    target.mLlTel = null;
    target.mEtLiwei = null;
    target.mIvAccountTel = null;
    target.mEtPhone = null;
    target.mLlMessageCode = null;
    target.mEtSmsCode = null;
    target.mTvGetCode = null;
    target.mLlPwd = null;
    target.mTvPwdForget = null;
    target.mEtPwd = null;
    target.mIvWatch = null;
    target.mTvShift = null;
    target.mTvShift1 = null;
    target.cb_agree = null;

    // The listeners capture the activity, so each one is removed through its saved view field;
    // these fields are still set even though the matching activity fields were nulled above.
    view7f090408.setOnClickListener(null);
    view7f090408 = null;
    view7f0903fd.setOnClickListener(null);
    view7f0903fd = null;
    view7f0903ff.setOnClickListener(null);
    view7f0903ff = null;
    view7f0903f8.setOnClickListener(null);
    view7f0903f8 = null;
    view7f090407.setOnClickListener(null);
    view7f090407 = null;
    view7f0903f4.setOnClickListener(null);
    view7f0903f4 = null;
    view7f09037b.setOnClickListener(null);
    view7f09037b = null;
    view7f090409.setOnClickListener(null);
    view7f090409 = null;
  }
}
