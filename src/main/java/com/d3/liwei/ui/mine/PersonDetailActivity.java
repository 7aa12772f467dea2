/*
 * Shows another user's profile details. initView reads the profile owner's id from the intent and
 * calls getUserInfo, which sends a GET request for that user's data with the current user's id
 * added as the viewer. When the response code is 200, the JSON payload is parsed into a
 * PersonDataBean and each field fills its row; an optional field that is empty hides both its row
 * and the divider view under it. Any other code, or a failed request, leaves the layout as
 * inflated.
 */
package com.d3.liwei.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.PersonDataBean;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.CircleImageView;
import com.d3.liwei.view.TopBar;

import java.util.HashMap;
import java.util.Map;

public class PersonDetailActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.civ_head)
    CircleImageView mCivHead;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.ll_sex)
    LinearLayout mLlSex;
    @BindView(R.id.view_sex)
    View mViewSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout mLlBirthday;
    @BindView(R.id.view_birthday)
    View mViewBirthday;
    @BindView(R.id.tv_feeling)
    TextView mTvFeeling;
    @BindView(R.id.ll_feeling)
    LinearLayout mLlFeeling;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.ll_school)
    LinearLayout mLlSchool;
    @BindView(R.id.view_school)
    View mViewSchool;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.ll_company)
    LinearLayout mLlCompany;
    @BindView(R.id.view_company)
    View mViewCompany;
    @BindView(R.id.tv_interest)
    TextView mTvInterest;
    @BindView(R.id.ll_interest)
    LinearLayout mLlInterest;
    @BindView(R.id.view_interest)
    View mViewInterest;
    @BindView(R.id.tv_web)
    TextView mTvWeb;
    @BindView(R.id.ll_web)
    LinearLayout mLlWeb;
    @BindView(R.id.view_web)
    View mViewWeb;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.ll_city)
    LinearLayout mLlCity;
    @BindView(R.id.view_city)
    View mViewCity;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.view_address)
    View mViewAddress;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.ll_sign)
    LinearLayout mLlSign;
    /**
     * Profile owner's id from the "userId" extra; it is substituted into the request URL.
     */
    private String userId;
    /**
     * Last parsed profile, written only in onSuccess.
     */
    private PersonDataBean mPersonDataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        userId = getIntent().getStringExtra("userId");
        getUserInfo();
    }

    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // viewingUserId identifies the signed-in user as the viewer, while the id in the path
        // identifies whose profile is fetched.
        params.put("viewingUserId", ConstantManager.getUserId());
        // The intent must carry a "userId" extra, because String.replace rejects a null
        // replacement.
        OkUtil.get(AppUrl.USER_PERSONAL_DATA.replace("{id}", userId), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    mPersonDataBean = GsonUtil.fromJson(bInfo.data, PersonDataBean.class);
                    // The avatar goes through S3Util.downloadFile with the "user" category, and
                    // its callback hands the resulting string to ImgUtil to load into mCivHead, so
                    // the head image may appear after the text rows.
                    S3Util.downloadFile(PersonDetailActivity.this, mPersonDataBean.getAvatarUrl(), "user", s -> ImgUtil.load(PersonDetailActivity.this, s, mCivHead));
                    mTvName.setText(mPersonDataBean.getNickname());
                    // Gender and relationship status are set without an emptiness check, so their
                    // rows always stay visible.
                    mTvSex.setText(mPersonDataBean.getGender());
                    // Each optional field below follows the same rule: null or empty hides the row
                    // and its divider, otherwise the text is set.
                    if (TextUtils.isEmpty(mPersonDataBean.getBirthday())) {
                        mLlBirthday.setVisibility(View.GONE);
                        mViewBirthday.setVisibility(View.GONE);
                    } else {
                        mTvBirthday.setText(mPersonDataBean.getBirthday());
                    }
                    mTvFeeling.setText(mPersonDataBean.getRelationshipStatus());
                    // Only the first school entry is shown, as school and degree on two lines; a
                    // null or empty list hides the row.
                    if (mPersonDataBean.getSchoolDegrees() != null && mPersonDataBean.getSchoolDegrees().size() > 0) {
                        mTvSchool.setText(mPersonDataBean.getSchoolDegrees().get(0).getSchool() + "\n" + mPersonDataBean.getSchoolDegrees().get(0).getDegree());
                    } else {
                        mLlSchool.setVisibility(View.GONE);
                        mViewSchool.setVisibility(View.GONE);
                    }
                    // Uses the same first-entry rule as schools, with company and then position on
                    // two lines.
                    if (mPersonDataBean.getCompanyPositions() != null && mPersonDataBean.getCompanyPositions().size() > 0) {
                        mTvCompany.setText(mPersonDataBean.getCompanyPositions().get(0).getCompany() + "\n" + mPersonDataBean.getCompanyPositions().get(0).getPosition());
                    } else {
                        mLlCompany.setVisibility(View.GONE);
                        mViewCompany.setVisibility(View.GONE);
                    }
                    if (mPersonDataBean.getHobbies() != null && mPersonDataBean.getHobbies().size() > 0) {
                        // Joins hobbies with commas, then drops the trailing comma: [reading,
                        // hiking] builds "reading,hiking," and ends as "reading,hiking". The size
                        // check above guarantees at least one comma, so the substring end is never
                        // negative.
                        String interest = "";
                        for (int i = 0; i < mPersonDataBean.getHobbies().size(); i++) {
                            interest += mPersonDataBean.getHobbies().get(i) + ",";
                        }
                        interest = interest.substring(0, interest.length() - 1);
                        mTvInterest.setText(interest);
                    } else {
                        mLlInterest.setVisibility(View.GONE);
                        mViewInterest.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(mPersonDataBean.getWebsite())) {
                        mLlWeb.setVisibility(View.GONE);
                        mViewWeb.setVisibility(View.GONE);
                    } else {
                        mTvWeb.setText(mPersonDataBean.getWebsite());
                    }
                    if (TextUtils.isEmpty(mPersonDataBean.getArea())) {
                        mLlCity.setVisibility(View.GONE);
                        mViewCity.setVisibility(View.GONE);
                    } else {
                        mTvCity.setText(mPersonDataBean.getArea());
                    }
                    if (TextUtils.isEmpty(mPersonDataBean.getAddress())) {
                        mLlAddress.setVisibility(View.GONE);
                        mViewAddress.setVisibility(View.GONE);
                    } else {
                        mTvAddress.setText(mPersonDataBean.getAddress());
                    }
                    // The signature row has no divider view, so only the row itself is hidden.
                    if (TextUtils.isEmpty(mPersonDataBean.getPersonalSignature())) {
                        mLlSign.setVisibility(View.GONE);
                    } else {
                        mTvSign.setText(mPersonDataBean.getPersonalSignature());
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
