/*
 * Loads the current user's personal data from the server into an editable profile form and sends
 * the whole edited record back with a PATCH. The user changes avatar, gender, birthday,
 * relationship status, city, school, company and hobbies through pickers, dialogs and sub-screens.
 * The fetched PersonDataBean is the shared state: every picker callback and activity result writes
 * into it, and the save button serializes it, so nothing can be edited or saved until the fetch
 * has succeeded. City data for two three-level pickers, domestic and foreign, is parsed once in
 * initView and reused each time the city dialog opens. A successful save posts an UpdateProfileBus
 * event and closes the screen.
 */
package com.d3.liwei.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.d3.liwei.R;
import com.d3.liwei.awss3.AwsUploadListener;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.CityAreaBean;
import com.d3.liwei.bean.CityForeign;
import com.d3.liwei.bean.PersonDataBean;
import com.d3.liwei.bean.bus.UpdateProfileBus;
import com.d3.liwei.ui.mine.dialog.EditInterestDialog;
import com.d3.liwei.util.GlideEngine;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.util.TimeUtil;
import com.d3.liwei.view.CircleImageView;
import com.d3.liwei.view.TopBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfitActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.civ_head)
    CircleImageView mCivHead;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_sex_man)
    ImageView mIvSexMan;
    @BindView(R.id.tv_sex_man)
    TextView mTvSexMan;
    @BindView(R.id.ll_sex_man)
    LinearLayout mLlSexMan;
    @BindView(R.id.iv_sex_woman)
    ImageView mIvSexWoman;
    @BindView(R.id.tv_sex_woman)
    TextView mTvSexWoman;
    @BindView(R.id.ll_sex_woman)
    LinearLayout mLlSexWoman;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_feeling)
    TextView mTvFeeling;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_interest)
    TextView mTvInterest;
    @BindView(R.id.et_web)
    EditText mEtWeb;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.et_sign)
    EditText mEtSign;
    @BindView(R.id.ll_city)
    LinearLayout mLlCity;
    @BindView(R.id.ll_feeling)
    LinearLayout mLlFeeling;
    @BindView(R.id.ll_school)
    LinearLayout mLlSchool;
    @BindView(R.id.ll_company)
    LinearLayout mLlCompany;
    @BindView(R.id.ll_interest)
    LinearLayout mLlInterest;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    /**
     * 城市选择数据
     */
    private List<CityAreaBean> options1Items = new ArrayList<>();
    /**
     * Index-aligned with options1Items: options2Items.get(i) holds the city names of province i.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * options3Items.get(i).get(c) holds the regions of city c in province i; initJsonData never
     * leaves one of these lists empty.
     */
    private ArrayList<ArrayList<ArrayList<CityAreaBean.CityBean.RegionBean>>> options3Items = new ArrayList<>();
    private OptionsPickerView citySelectView;

    /**
     * Chooses which list set the city picker callback reads, so it must always match the lists
     * last passed to setPicker or the wheel indices would address the wrong data.
     */
    private boolean isForeign;
    /**
     * Foreign counterparts of the three domestic lists, with the same index alignment: country,
     * then state names, then the cities of each state.
     */
    private List<CityForeign> options4Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options5Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<CityForeign.StateBean.CityBean>>> options6Items = new ArrayList<>();

    /**
     * Stays null until getUserInfo gets a 200 response; the save button and onViewClicked test it
     * before touching it.
     */
    private PersonDataBean mPersonDataBean;
    @BindView(R.id.tv_sign_amount)
    TextView tv_sign_amount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profit;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        mTopBar.tvRight.setVisibility(View.VISIBLE);
        mTopBar.tvRight.setText("保存");
        mTopBar.tvRight.setOnClickListener(v -> {
            if (mPersonDataBean == null) {
                show("请检查网络");
                return;
            }
            updateUserInfo();
        });
        // The fetch is asynchronous, so the form fields fill in only when its callback runs.
        getUserInfo();

        // Fills all six picker lists before the user can open the city dialog.
        initJsonData();
    }

    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("viewingUserId", ConstantManager.getUserId());
        // The {id} placeholder is replaced with the current user id, and the same id is sent as
        // viewingUserId, so the profile is requested as seen by its owner.
        OkUtil.get(AppUrl.USER_PERSONAL_DATA.replace("{id}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // Only code 200 fills the form; any other code, or onFail, leaves mPersonDataBean
                // null, so every later edit or save just shows the network prompt.
                if (bInfo.code == 200) {
                    mPersonDataBean = GsonUtil.fromJson(bInfo.data, PersonDataBean.class);
                    // The stored avatar reference is resolved asynchronously, and the image is
                    // loaded into the round view only once the callback delivers a url.
                    S3Util.downloadFile(EditProfitActivity.this, mPersonDataBean.getAvatarUrl(), "user", url ->
                            ImgUtil.loadCir(EditProfitActivity.this, url, mCivHead));
                    mEtName.setText(mPersonDataBean.getNickname());
                    mTvBirthday.setText(mPersonDataBean.getBirthday());
                    // Only the two exact gender values swap the icons; any other value leaves the
                    // icons the layout set.
                    if (mPersonDataBean.getGender().equals("男")) {
                        mIvSexMan.setImageResource(R.mipmap.ic_sex_mans);
                        mIvSexWoman.setImageResource(R.mipmap.ic_sex_woman);
                    } else if (mPersonDataBean.getGender().equals("女")) {
                        mIvSexMan.setImageResource(R.mipmap.ic_sex_man);
                        mIvSexWoman.setImageResource(R.mipmap.ic_sex_womans);
                    }
                    mTvFeeling.setText(mPersonDataBean.getRelationshipStatus());
                    // Only the first school entry is shown, with school and degree on two lines.
                    if (mPersonDataBean.getSchoolDegrees() != null && mPersonDataBean.getSchoolDegrees().size() > 0)
                        mTvSchool.setText(mPersonDataBean.getSchoolDegrees().get(0).getSchool() + "\n" + mPersonDataBean.getSchoolDegrees().get(0).getDegree());
                    if (mPersonDataBean.getCompanyPositions() != null && mPersonDataBean.getCompanyPositions().size() > 0)
                        mTvCompany.setText(mPersonDataBean.getCompanyPositions().get(0).getCompany() + "\n" + mPersonDataBean.getCompanyPositions().get(0).getPosition());
                    if (mPersonDataBean.getHobbies() != null && mPersonDataBean.getHobbies().size() > 0) {
                        // Hobbies are joined with commas and the trailing comma is cut: ["a","b"]
                        // builds "a,b," and the substring gives "a,b". The size check above
                        // ensures there is a comma to remove.
                        String interest = "";
                        for (int i = 0; i < mPersonDataBean.getHobbies().size(); i++) {
                            interest += mPersonDataBean.getHobbies().get(i) + ",";
                        }
                        interest = interest.substring(0, interest.length() - 1);
                        mTvInterest.setText(interest);
                    }
                    mEtWeb.setText(mPersonDataBean.getWebsite());
                    mTvCity.setText(mPersonDataBean.getArea());
                    mEtAddress.setText(mPersonDataBean.getAddress());
                    mEtSign.setText(mPersonDataBean.getPersonalSignature());
                    // The watcher is added after setText, so the counter reflects the loaded
                    // signature only after the first edit.
                    mEtSign.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Shows how many of 30 characters remain: a 12-character signature
                            // shows 18.
                            int length = mEtSign.getText().toString().length();
                            tv_sign_amount.setText((30 - length) + "");
                        }
                    });
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Copies the text fields into mPersonDataBean and sends the serialized bean; the pickers have
     * already written their fields into it. The caller must make sure the bean is not null.
     */
    private void updateUserInfo() {
        String nickName = mEtName.getText().toString();
        String web = mEtWeb.getText().toString();
        String address = mEtAddress.getText().toString();
        String sign = mEtSign.getText().toString();
        // An empty nickname stops the save before any field of the bean is changed.
        if (TextUtils.isEmpty(nickName)) {
            show("请输入昵称");
            return;
        }
        mPersonDataBean.setNickname(nickName);
        mPersonDataBean.setAddress(address);
        mPersonDataBean.setPersonalSignature(sign);

        // In both branches the website ends up as the field's text, so an empty field is stored as
        // an empty string.
        if (TextUtils.isEmpty(web)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(GsonUtil.toString(mPersonDataBean));
                jsonObject.remove("website");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonObject.toString();
            mPersonDataBean.setWebsite("");
        } else {
            mPersonDataBean.setWebsite(web);
        }
        // The request body is the whole bean, so fields the user did not touch are sent back with
        // their fetched values.
        String quertStr = GsonUtil.toString(mPersonDataBean);
        // The loading indicator is hidden in both callbacks, on success or failure.
        showLoad();
        OkUtil.patchJson(AppUrl.USER_PERSONAL_DATA.replace("{id}", ConstantManager.getUserId()), quertStr, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                hideLoad();
                if (bInfo.code == 200) {
                    // Subscribers to UpdateProfileBus can refresh. The screen closes only on
                    // success; otherwise it stays open and shows the server's message.
                    EventBus.getDefault().post(new UpdateProfileBus());
                    finish();
                } else {
                    show(bInfo.message);
                }
            }

            @Override
            public void onFail(String error) {
                hideLoad();
            }
        });
    }

    @OnClick({R.id.rl_head, R.id.ll_city, R.id.ll_sex_man, R.id.ll_sex_woman, R.id.ll_school, R.id.ll_company, R.id.ll_feeling, R.id.ll_birthday, R.id.ll_interest})
    public void onViewClicked(View view) {
        // Every row below writes into mPersonDataBean, so a null bean means the fetch has not
        // succeeded and the click only shows the prompt.
        if (mPersonDataBean == null) {
            show("请检查网络");
            return;
        }
        switch (view.getId()) {
            case R.id.rl_head:
                // Picks one image cropped to a 1:1 square; the result comes back in
                // onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .setCircleDimmedBorderColor(getResources().getColor(R.color.color_main))
                        .isEnableCrop(true)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.ll_city:
                showCityDialog();
                break;
            case R.id.ll_sex_man:
                mIvSexMan.setImageResource(R.mipmap.ic_sex_mans);
                mIvSexWoman.setImageResource(R.mipmap.ic_sex_woman);
                // Gender changes only the icons and the bean; it reaches the server on the next
                // save.
                mPersonDataBean.setGender("男");
                break;
            case R.id.ll_sex_woman:
                mIvSexMan.setImageResource(R.mipmap.ic_sex_man);
                mIvSexWoman.setImageResource(R.mipmap.ic_sex_womans);
                mPersonDataBean.setGender("女");
                break;
            case R.id.ll_feeling:
                showFeelDialog();
                break;
            case R.id.ll_birthday:
                showTimeDialog();
                break;
            case R.id.ll_interest:
                EditInterestDialog editInterestDialog = new EditInterestDialog(this);
                editInterestDialog.setEdieInterestListener(data -> {
                    // The dialog returns a comma-joined string, split back into the list format
                    // getUserInfo joined: "a,b" becomes ["a","b"]. Arrays.asList gives a
                    // fixed-size list backed by the array.
                    String[]interests = data.split(",");
                    List<String> stringB = Arrays.asList( interests );
                    mPersonDataBean.setHobbies(stringB);
                    mTvInterest.setText(data);

                });
                editInterestDialog.show();
                editInterestDialog.setData(mPersonDataBean.getHobbies());
                break;
            case R.id.ll_school:
                if(mPersonDataBean==null)return;
                // School (type 1, request 100) and company (type 2, request 101) use the same
                // screen with the full bean; onActivityResult tells the results apart by request
                // code.
                Intent intent=new Intent(this, EditSchoolActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("data", mPersonDataBean);
                startActivityForResult(intent,100);
                break;
            case R.id.ll_company:
                if(mPersonDataBean==null)return;
                Intent intent2=new Intent(this, EditSchoolActivity.class);
                intent2.putExtra("type",2);
                intent2.putExtra("data", mPersonDataBean);
                startActivityForResult(intent2,101);
                break;
        }
    }

    /**
     * Builds three index-aligned levels for each picker, so a wheel position triple (i, c, r)
     * addresses province i, its city c and that city's region r.
     */
    private void initJsonData() {//解析数据
        String JsonData = GsonUtil.getJson(this, "province.json");//获取assets目录下的json文件数据

        List<CityAreaBean> cityAreaBeans = GsonUtil.toList(JsonData, CityAreaBean.class);
        /**
         * 添加省份数据
         */
        options1Items = cityAreaBeans;

        for (int i = 0; i < cityAreaBeans.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<CityAreaBean.CityBean.RegionBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // One region list is added per city, so province_AreaList stays the same length as
            // cityList.
            for (int c = 0; c < cityAreaBeans.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String cityName = cityAreaBeans.get(i).getCity().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<CityAreaBean.CityBean.RegionBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加一个空地区，防止三个选项长度不匹配造成崩溃
                if (cityAreaBeans.get(i).getCity().get(c).getRegion() == null
                        || cityAreaBeans.get(i).getCity().get(c).getRegion().size() == 0) {
                    city_AreaList.add(new CityAreaBean.CityBean.RegionBean());
                } else {
                    city_AreaList.addAll(cityAreaBeans.get(i).getCity().get(c).getRegion());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        // The foreign data follows the same pattern: country, then state, then the cities of each
        // state.
        String JsonData2 = GsonUtil.getJson(this, "cityforegin.json");//获取assets目录下的json文件数据

        List<CityForeign> cityForeigns = GsonUtil.toList(JsonData2, CityForeign.class);
        /**
         * 添加省份数据
         */
        options4Items = cityForeigns;

        for (int i = 0; i < cityForeigns.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的州列表（第二级）

            ArrayList<ArrayList<CityForeign.StateBean.CityBean>> province_AreaList = new ArrayList<>();//该省的所有城市列表（第三级）

            // A country with no state list still gets an empty entry in options5Items and
            // options6Items, which keeps both aligned with options4Items.
            if (cityForeigns.get(i).getState() != null) {
                for (int c = 0; c < cityForeigns.get(i).getState().size(); c++) {//遍历该省份的所有州
                    String cityName = cityForeigns.get(i).getState().get(c).getName();
                    cityList.add(cityName);
                    ArrayList<CityForeign.StateBean.CityBean> city_AreaList = new ArrayList<>();//该州的所有城市列表
                    // Unlike the domestic data, no blank city is inserted, so a state's
                    // third-level list can be empty; the selection callback checks sizes before
                    // indexing.
                    if (cityForeigns.get(i).getState().get(c).getCity() != null && cityForeigns.get(i).getState().get(c).getCity().size() > 0) {
                        city_AreaList.addAll(cityForeigns.get(i).getState().get(c).getCity());
                    }
                    province_AreaList.add(city_AreaList);//添加该省所有城市数据
                }
            }
            options5Items.add(cityList);
            options6Items.add(province_AreaList);
        }

    }

    /**
     * A new picker is built on each call, and its buttons and tab handlers are wired through the
     * custom layout.
     */
    private void showCityDialog() {
        citySelectView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String opt1tx = "", opt2tx = "", opt3tx = "";
            if (isForeign) {
                if (options4Items.size() > 0)
                    opt1tx = options4Items.get(options1).getPickerViewText();//省

                if (options5Items.size() > 0 && options5Items.get(options1).size() > 0)
                    opt2tx = options5Items.get(options1).get(options2);//市

                if (options5Items.size() > 0 && options6Items.get(options1).size() > 0
                        && options6Items.get(options1).get(options2).size() > 0)
                    opt3tx = options6Items.get(options1).get(options2).get(options3).getName();//地区name

            } else {
                if (options1Items.size() > 0)
                    opt1tx = options1Items.get(options1).getPickerViewText();//省

                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0)
                    opt2tx = options2Items.get(options1).get(options2);//市

                if (options2Items.size() > 0 && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0)
                    opt3tx = options3Items.get(options1).get(options2).get(options3).getName();//地区name

            }

            String tx = opt1tx + opt2tx + opt3tx;
            mTvCity.setText(tx);
            // The joined text becomes the bean's area and is sent on the next save.
            mPersonDataBean.setArea(tx);
        }).setLayoutRes(R.layout.pickerview_all_city, v -> {
            //自定义布局中的控件初始化及事件处理
            Button btnSubmit = v.findViewById(R.id.btnSubmit);
            Button btnCancel = v.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(view -> citySelectView.dismiss());
            btnSubmit.setOnClickListener(view -> {
                // returnData runs the selection callback above with the current wheel positions;
                // the dialog is then dismissed.
                citySelectView.returnData();
                citySelectView.dismiss();
            });
            TextView tv_city_home = v.findViewById(R.id.tv_city_home);
            TextView tv_city_foreign = v.findViewById(R.id.tv_city_foreign);
            tv_city_foreign.setOnClickListener(view -> {
                // The flag and the wheel data are switched together so the callback reads the same
                // lists the wheels show.
                isForeign = true;
                tv_city_foreign.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_city_home.setBackgroundColor(Color.TRANSPARENT);
                citySelectView.setPicker(options4Items, options5Items, options6Items);
                citySelectView.show();
            });
            tv_city_home.setOnClickListener(view -> {
                isForeign = false;
                tv_city_home.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_city_foreign.setBackgroundColor(Color.TRANSPARENT);
                citySelectView.setPicker(options1Items, options2Items, options3Items);
                citySelectView.show();
            });
        }).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        //设置三级联动效果
        // Each opening shows the domestic lists, so the flag goes back with them.
        isForeign = false;
        citySelectView.setPicker(options1Items, options2Items, options3Items);
        citySelectView.show();
    }

    private void showFeelDialog() {
        // The four fixed choices are indexed by the first wheel position, so the callback maps
        // that position straight to the chosen label.
        List<String> strings = new ArrayList<>();
        strings.add("秘密");
        strings.add("单身");
        strings.add("交往中");
        strings.add("已婚");


        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mPersonDataBean.setRelationshipStatus(strings.get(options1));
                mTvFeeling.setText(strings.get(options1));
            }
        })
                .setTitleText("感情状况")
                .setOutSideCancelable(true)
                .build();

        pvCustomOptions.setPicker(strings);
        pvCustomOptions.show();
    }

    private void showTimeDialog() {

        Calendar selectedDate = Calendar.getInstance();
        // Calendar months start at 0, so month 1 is February: the default is 1 Feb 1995 and the
        // range is 1 Feb 1920 to 1 Feb 2020. Only year, month and day are set; the time of day
        // stays current.
        selectedDate.set(1995, 1, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1920, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2020, 1, 1);

        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            // The same formatted string is shown and stored in the bean, so the format
            // TimeUtil.getDateTime produces is what gets saved.
            mTvBirthday.setText(TimeUtil.getDateTime(date));
            mPersonDataBean.setBirthday(TimeUtil.getDateTime(date));
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setTitleText("选择生日")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setLineSpacingMultiplier(1.5f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the form and bean stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // The cropped local file is shown at once, but the bean's avatar url changes
                    // only when the upload finishes, so a save before then sends the previous
                    // avatar url.
                    ImgUtil.loadRaw(this, result.get(0).getCutPath(), mCivHead);
                    S3Util.upLoadFile(this, "user", result.get(0).getCutPath(), new AwsUploadListener() {
                        @Override
                        public void uploadFinish(String url) {
                            mPersonDataBean.setAvatarUrl(url);
                        }
                    });
                    break;
            }
        }
        // The returned list replaces the school degrees. A null or empty list clears the
        // displayed text, and otherwise only the first entry is shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // The returned extra is cast to a list of school entries, matching what the school
            // screen returns for request 100.
            List<PersonDataBean.SchoolDegreesBean> result=(List<PersonDataBean.SchoolDegreesBean>)data.getSerializableExtra("data");
            mPersonDataBean.setSchoolDegrees(result);
            if (mPersonDataBean.getSchoolDegrees() != null && mPersonDataBean.getSchoolDegrees().size() > 0)
                mTvSchool.setText(mPersonDataBean.getSchoolDegrees().get(0).getSchool() + "\n" + mPersonDataBean.getSchoolDegrees().get(0).getDegree());
            else mTvSchool.setText("");

        }
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // Same handling as schools, for company entries returned under request 101.
            List<PersonDataBean.CompanyPositionsBean> result=(List<PersonDataBean.CompanyPositionsBean>)data.getSerializableExtra("data");
            mPersonDataBean.setCompanyPositions(result);
            if (mPersonDataBean.getCompanyPositions() != null && mPersonDataBean.getCompanyPositions().size() > 0)
                mTvCompany.setText(mPersonDataBean.getCompanyPositions().get(0).getCompany() + "\n" + mPersonDataBean.getCompanyPositions().get(0).getPosition());
            else mTvCompany.setText("");
        }
    }
}
