/*
 * Attaches every view field of PersonDetailActivity to the matching id in its layout, and on
 * unbind sets the same fields back to null. The one-argument constructor searches the activity's
 * decor view, while the two-argument one searches any given root, so both assume the layout is
 * already inflated. Every lookup is required: a missing id stops construction with an exception
 * that names the field.
 */
package com.d3.liwei.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.d3.liwei.R;
import com.d3.liwei.view.CircleImageView;
import com.d3.liwei.view.TopBar;

public class PersonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the binding as used
   * up.
   */
  private PersonDetailActivity target;

  public PersonDetailActivity_ViewBinding(PersonDetailActivity target) {
    // Uses the window's decor view as the search root, since it holds the content the activity has
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonDetailActivity_ViewBinding(PersonDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted
    // field name appears in the error if the id is missing or the view has the wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mCivHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'mCivHead'", CircleImageView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mLlSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'mLlSex'", LinearLayout.class);
    // Divider views are bound as plain View with findRequiredView, because the activity only
    // changes their visibility.
    target.mViewSex = Utils.findRequiredView(source, R.id.view_sex, "field 'mViewSex'");
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mLlBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'mLlBirthday'", LinearLayout.class);
    target.mViewBirthday = Utils.findRequiredView(source, R.id.view_birthday, "field 'mViewBirthday'");
    target.mTvFeeling = Utils.findRequiredViewAsType(source, R.id.tv_feeling, "field 'mTvFeeling'", TextView.class);
    target.mLlFeeling = Utils.findRequiredViewAsType(source, R.id.ll_feeling, "field 'mLlFeeling'", LinearLayout.class);
    // The address row is bound here, apart from its text and divider further down; the order does
    // not matter because each lookup stands alone.
    target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mLlSchool = Utils.findRequiredViewAsType(source, R.id.ll_school, "field 'mLlSchool'", LinearLayout.class);
    target.mViewSchool = Utils.findRequiredView(source, R.id.view_school, "field 'mViewSchool'");
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mLlCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'mLlCompany'", LinearLayout.class);
    target.mViewCompany = Utils.findRequiredView(source, R.id.view_company, "field 'mViewCompany'");
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
    target.mLlInterest = Utils.findRequiredViewAsType(source, R.id.ll_interest, "field 'mLlInterest'", LinearLayout.class);
    target.mViewInterest = Utils.findRequiredView(source, R.id.view_interest, "field 'mViewInterest'");
    target.mTvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'mTvWeb'", TextView.class);
    target.mLlWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mLlWeb'", LinearLayout.class);
    target.mViewWeb = Utils.findRequiredView(source, R.id.view_web, "field 'mViewWeb'");
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mLlCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'mLlCity'", LinearLayout.class);
    target.mViewCity = Utils.findRequiredView(source, R.id.view_city, "field 'mViewCity'");
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mViewAddress = Utils.findRequiredView(source, R.id.view_address, "field 'mViewAddress'");
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    // The signature row has no divider id, which matches the activity hiding only mLlSign.
    target.mLlSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still reaches
    // the activity.
    PersonDetailActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree; any code that
    // reads these fields after unbind gets null.
    target.mTopBar = null;
    target.mCivHead = null;
    target.mRlHead = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mLlSex = null;
    target.mViewSex = null;
    target.mTvBirthday = null;
    target.mLlBirthday = null;
    target.mViewBirthday = null;
    target.mTvFeeling = null;
    target.mLlFeeling = null;
    target.mLlAddress = null;
    target.mTvSchool = null;
    target.mLlSchool = null;
    target.mViewSchool = null;
    target.mTvCompany = null;
    target.mLlCompany = null;
    target.mViewCompany = null;
    target.mTvInterest = null;
    target.mLlInterest = null;
    target.mViewInterest = null;
    target.mTvWeb = null;
    target.mLlWeb = null;
    target.mViewWeb = null;
    target.mTvCity = null;
    target.mLlCity = null;
    target.mViewCity = null;
    target.mTvAddress = null;
    target.mViewAddress = null;
    target.mTvSign = null;
    target.mLlSign = null;
  }
}
