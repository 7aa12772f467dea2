/*
 * Lets the user edit up to three education entries (school and degree) or three work entries
 * (company and position) and returns them to the caller. getLayoutId reads the type and the
 * PersonDataBean from the launching intent and picks the matching layout. initView then fills the
 * rows from that bean and wires the Save, add and delete controls. curNum tracks how many of the
 * three rows are visible. saveData reads only visible, fully filled rows, puts them back on the
 * launching intent under "data" and finishes with RESULT_OK.
 */
package com.d3.liwei.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d3.liwei.R;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.bean.PersonDataBean;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class EditSchoolActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.et_input11)
    EditText mEtInput11;
    @BindView(R.id.et_input2)
    EditText mEtInput2;
    @BindView(R.id.et_input22)
    EditText mEtInput22;
    @BindView(R.id.ll_second)
    LinearLayout mLlSecond;
    @BindView(R.id.et_input3)
    EditText mEtInput3;
    @BindView(R.id.et_input33)
    EditText mEtInput33;
    @BindView(R.id.ll_third)
    LinearLayout mLlThird;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_del)
    TextView mTvDel;
    
    /**
     * type defaults to 1, and any value other than 1 is treated as work entries. The add button
     * never leaves curNum above 3, and delete never takes it below 1.
     */
    private int type, curNum;//1学校，2工作经历
    /**
     * The bean passed in under "data"; only its school or company list is read, and this screen
     * never writes back to it.
     */
    private PersonDataBean mPersonDataBean;
    
    /**
     * Reads the intent here because the layout depends on type; initView and saveData also read
     * the fields set here. Example: type 2 inflates activity_edit_company.
     */
    @Override
    protected int getLayoutId() {
        type = getIntent().getIntExtra("type", 1);
        // The caller must supply this extra, because initView calls its getters without a null
        // check.
        mPersonDataBean = ((PersonDataBean) getIntent().getSerializableExtra("data"));
        if (type == 1) {
            return R.layout.activity_edit_school;
        }
        return R.layout.activity_edit_company;
    }
    
    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        mTopBar.tvRight.setVisibility(View.VISIBLE);
        mTopBar.tvRight.setText("保存");
        // Save is the right-hand text of the top bar; tapping it runs saveData, which also closes
        // the screen.
        mTopBar.tvRight.setOnClickListener(v -> {
            saveData();
        });
        //当前显示的项目数，至少1个
        List<?> items = type == 1 ? mPersonDataBean.getSchoolDegrees() : mPersonDataBean.getCompanyPositions();
        // A null or empty list still starts with one row, because the first row is always shown.
        // Example: two saved schools give curNum 2.
        if (items == null) {
            curNum = 1;
        } else {
            curNum = items.size();
            if (curNum == 0) {
                curNum = 1;
            }
        }
        // Pre-increments, then shows the row for the new count. Example: curNum 1 becomes 2 and
        // reveals the second row; from 3 it becomes 4, is reset to 3, and a toast says at most
        // three entries are allowed.
        mTvAdd.setOnClickListener(v -> {
            if (++curNum == 2) {
                mLlSecond.setVisibility(View.VISIBLE);
            } else if (curNum == 3) {
                mLlThird.setVisibility(View.VISIBLE);
            } else {
                curNum = 3;
                show("最多只能加入3个项目，请先删除旧有的内容");
            }
        });
        // Hides only the highest visible row: at 3 the third row goes, at 2 the second, and at 1 a
        // toast says one entry is the minimum. Text in a hidden row is kept, so adding the row
        // again shows the old values.
        mTvDel.setOnClickListener(v -> {
            if (curNum == 2) {
                mLlSecond.setVisibility(View.GONE);
                curNum--;
            } else if (curNum == 3) {
                mLlThird.setVisibility(View.GONE);
                curNum--;
            } else {
                show("最少只有1个项目");
            }
        });
        // Fills rows by list size and reveals the second and third rows to match. A list of any
        // other size leaves every field empty.
        if (type == 1) {
            // The early return skips nothing else, since all listeners were set above.
            if (mPersonDataBean.getSchoolDegrees() == null) return;
            if (mPersonDataBean.getSchoolDegrees().size() == 1) {
                mEtInput.setText(mPersonDataBean.getSchoolDegrees().get(0).getSchool());
                mEtInput11.setText(mPersonDataBean.getSchoolDegrees().get(0).getDegree());
            } else if (mPersonDataBean.getSchoolDegrees().size() == 2) {
                mLlSecond.setVisibility(View.VISIBLE);
                mEtInput.setText(mPersonDataBean.getSchoolDegrees().get(0).getSchool());
                mEtInput11.setText(mPersonDataBean.getSchoolDegrees().get(0).getDegree());
                mEtInput2.setText(mPersonDataBean.getSchoolDegrees().get(1).getSchool());
                mEtInput22.setText(mPersonDataBean.getSchoolDegrees().get(1).getDegree());
            } else if (mPersonDataBean.getSchoolDegrees().size() == 3) {
                mLlSecond.setVisibility(View.VISIBLE);
                mEtInput.setText(mPersonDataBean.getSchoolDegrees().get(0).getSchool());
                mEtInput11.setText(mPersonDataBean.getSchoolDegrees().get(0).getDegree());
                mEtInput2.setText(mPersonDataBean.getSchoolDegrees().get(1).getSchool());
                mEtInput22.setText(mPersonDataBean.getSchoolDegrees().get(1).getDegree());
                mLlThird.setVisibility(View.VISIBLE);
                mEtInput3.setText(mPersonDataBean.getSchoolDegrees().get(2).getSchool());
                mEtInput33.setText(mPersonDataBean.getSchoolDegrees().get(2).getDegree());
            }
        } else {
            if (mPersonDataBean.getCompanyPositions() == null) return;
            if (mPersonDataBean.getCompanyPositions().size() == 1) {
                mEtInput.setText(mPersonDataBean.getCompanyPositions().get(0).getCompany());
                mEtInput11.setText(mPersonDataBean.getCompanyPositions().get(0).getPosition());
            } else if (mPersonDataBean.getCompanyPositions().size() == 2) {
                mLlSecond.setVisibility(View.VISIBLE);
                mEtInput.setText(mPersonDataBean.getCompanyPositions().get(0).getCompany());
                mEtInput11.setText(mPersonDataBean.getCompanyPositions().get(0).getPosition());
                mEtInput2.setText(mPersonDataBean.getCompanyPositions().get(1).getCompany());
                mEtInput22.setText(mPersonDataBean.getCompanyPositions().get(1).getPosition());
            } else if (mPersonDataBean.getCompanyPositions().size() == 3) {
                mLlSecond.setVisibility(View.VISIBLE);
                mEtInput.setText(mPersonDataBean.getCompanyPositions().get(0).getCompany());
                mEtInput11.setText(mPersonDataBean.getCompanyPositions().get(0).getPosition());
                mEtInput2.setText(mPersonDataBean.getCompanyPositions().get(1).getCompany());
                mEtInput22.setText(mPersonDataBean.getCompanyPositions().get(1).getPosition());
                mLlThird.setVisibility(View.VISIBLE);
                mEtInput3.setText(mPersonDataBean.getCompanyPositions().get(2).getCompany());
                mEtInput33.setText(mPersonDataBean.getCompanyPositions().get(2).getPosition());
            }
        }
    }
    
    /**
     * Builds a fresh list from the screen, so entries deleted or blanked here are dropped from the
     * result. A row counts only if both its fields are non-empty, and the second and third rows
     * count only while visible. Example: row one filled, row two visible with an empty degree, row
     * three hidden: the list has one entry.
     */
    private void saveData() {
        String one = mEtInput.getText().toString();
        String one1 = mEtInput11.getText().toString();
        String two = mEtInput2.getText().toString();
        String two2 = mEtInput22.getText().toString();
        String three = mEtInput3.getText().toString();
        String three3 = mEtInput33.getText().toString();
        if (type == 1) {
            ArrayList<PersonDataBean.SchoolDegreesBean> schoolDegreesBeans = new ArrayList<>();
            if (!TextUtils.isEmpty(one) && !TextUtils.isEmpty(one1)) {
                PersonDataBean.SchoolDegreesBean schoolDegreesBean = new PersonDataBean.SchoolDegreesBean();
                schoolDegreesBean.setSchool(one);
                schoolDegreesBean.setDegree(one1);
                schoolDegreesBeans.add(schoolDegreesBean);
            }
            if (mLlSecond.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(two) && !TextUtils.isEmpty(two2)) {
                PersonDataBean.SchoolDegreesBean schoolDegreesBean = new PersonDataBean.SchoolDegreesBean();
                schoolDegreesBean.setSchool(two);
                schoolDegreesBean.setDegree(two2);
                schoolDegreesBeans.add(schoolDegreesBean);
            }
            if (mLlThird.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(three) && !TextUtils.isEmpty(three3)) {
                PersonDataBean.SchoolDegreesBean schoolDegreesBean = new PersonDataBean.SchoolDegreesBean();
                schoolDegreesBean.setSchool(three);
                schoolDegreesBean.setDegree(three3);
                schoolDegreesBeans.add(schoolDegreesBean);
            }
            // Replaces the incoming bean under the same "data" key with the list, so the caller
            // reads an ArrayList from the result intent; the list may be empty.
            getIntent().putExtra("data", schoolDegreesBeans);
        } else {
            // Same rules as the school branch, with company and position as the two fields.
            ArrayList<PersonDataBean.CompanyPositionsBean> schoolDegreesBeans = new ArrayList<>();
            if (!TextUtils.isEmpty(one) && !TextUtils.isEmpty(one1)) {
                PersonDataBean.CompanyPositionsBean schoolDegreesBean = new PersonDataBean.CompanyPositionsBean();
                schoolDegreesBean.setCompany(one);
                schoolDegreesBean.setPosition(one1);
                schoolDegreesBeans.add(schoolDegreesBean);
            }
            if (mLlSecond.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(two) && !TextUtils.isEmpty(two2)) {
                PersonDataBean.CompanyPositionsBean schoolDegreesBean = new PersonDataBean.CompanyPositionsBean();
                schoolDegreesBean.setCompany(two);
                schoolDegreesBean.setPosition(two2);
                schoolDegreesBeans.add(schoolDegreesBean);
            }
            if (mLlThird.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(three) && !TextUtils.isEmpty(three3)) {
                PersonDataBean.CompanyPositionsBean schoolDegreesBean = new PersonDataBean.CompanyPositionsBean();
                schoolDegreesBean.setCompany(three);
                schoolDegreesBean.setPosition(three3);
                schoolDegreesBeans.add(schoolDegreesBean);
            }
            getIntent().putExtra("data", schoolDegreesBeans);
        }
        // Returns the launching intent itself as the result data, now carrying the new list.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
