/*
 * Builds a bottom-sheet dialog where the user composes a post and publishes it by picking an
 * emoji. When constructed with liEvent false it posts a mood; when true it posts an event with a
 * type, topics, head count, price, helpers, details and images. Side dialogs for time, place,
 * type, topic and helpers each write their choice into this dialog's fields, and a picked place is
 * reverse geocoded through GeoCoder into mAddressComponent. An emoji click in the grid, or a
 * RequestEventAddBus message, runs requestAddEvent, which validates the input, uploads any images
 * one after another through S3Util, and then calls addEvent to post the JSON body with OkUtil. On
 * a 200 or 201 reply the emoji goes to the front of the recent list kept under REC_EMOJI, an
 * EventAddBus is posted and the dialog closes. EventBus registration starts in onCreate and ends
 * in onStop, and picked images arrive on that bus as a List of UpLoadBean.
 */
package com.d3.liwei.ui.event.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.bigkoo.pickerview.builder.TimePickerTwoBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeTwoSelectListener;
import com.bigkoo.pickerview.view.TimePickerTwoView;
import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.ContactsAllBean;
import com.d3.liwei.bean.LabelBean;
import com.d3.liwei.bean.UpLoadBean;
import com.d3.liwei.bean.bus.EventAddBus;
import com.d3.liwei.bean.bus.RequestEventAddBus;
import com.d3.liwei.ui.event.adapter.EventEmoji2Adapter;
import com.d3.liwei.ui.event.adapter.EventEmojiAdapter;
import com.d3.liwei.ui.event.adapter.UploadImageAdapter;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.LUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SPUtil;
import com.d3.liwei.util.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The constructor casts the context to BaseActivity, and the image grid casts it again to
 * MainActivity to call selectImage, so both casts must hold for those paths to work.
 */
public class EventAdd1Dialog extends Dialog {

    /**
     * Grid for the recent, second and fourth emoji tabs; a click on one of its items is what
     * publishes the post.
     */
    private RecyclerView rv_emoji;
    /**
     * Vertical list of emoji groups for the third tab; each tab method makes one of the two lists
     * visible and hides the other.
     */
    private RecyclerView rv_emoji2;
    private EventEmojiAdapter mEventEmojiAdapter;
    private EventEmoji2Adapter mEventEmoji2Adapter;
    private Context mContext;

    private TextView tv_time;
    private TextView tv_place;
    private TextView tv_event_type;
    private TextView tv_look_can;
    private TextView tv_topic;
    private TextView tv_helperActorIds;
    private EditText et_title;
    private EditText et_person_amount;
    private EditText et_price;
    private EditText et_limitedNumberOfFree;
    private EditText et_detail;
    private TimePickerTwoView pvTime2;
    /**
     * Start and end of the event in epoch milliseconds; onCreate sets them to now and now plus one
     * day, and afterwards only a confirmed time pick with start before end changes them.
     */
    private long startTime;
    private long endTime;
    private UploadImageAdapter mUploadImageAdapter;

    /**
     * Labels sent with every post; onCreate seeds the list with the single entry 任何人, and nothing
     * in this class adds another.
     */
    private List<LabelBean.ColorfulLabelsBean> mColorfulLabelsBeans;
    private String labelName;
    private GeoCoder mCoder;
    /**
     * Set at construction and never changed: true shows the event rows and posts with
     * eventStateType emoji, false hides them and posts a mood with every limit at zero.
     */
    private boolean isLiEvent;
    private BaseActivity mBaseActivity;

    private String eventType;//活动类型
    /**
     * Topic selections kept between openings of EventTopicDialog so they can be handed back to it;
     * the dialog's confirmation replaces both lists, and they are sent as JSON arrays only for
     * events.
     */
    private ArrayList<String> eventCategories = new ArrayList<>();
    private ArrayList<String> culturalOntology = new ArrayList<>();
    //标注的位置信息
    private SuggestionResult.SuggestionInfo mSuggestionInfo;
    //经纬度解析地址信息
    private ReverseGeoCodeResult.AddressComponent mAddressComponent;
    /**
     * Helpers chosen in EventInviteDialog; null until that dialog first confirms, and addEvent
     * sends their ids only when the list is non-empty.
     */
    List<ContactsAllBean.ContactsBean> contactsBeans;
    //上传图片的数量
    private int uploadImageAmout;
    /**
     * Image URLs returned by the uploads, in upload order; requestAddEvent replaces it with an
     * empty array before each attempt, and uploadImage compares its size with uploadImageAmout to
     * know when every image is done.
     */
    private JsonArray imageJsonArray = new JsonArray();

    /**
     * The cast to BaseActivity throws ClassCastException for any other kind of context;
     * mBaseActivity is used only for the loading indicator.
     */
    public EventAdd1Dialog(Context context, boolean liEvent) {
        super(context,R.style.customDialog);
        mContext = context;
        mBaseActivity = (BaseActivity) context;
        isLiEvent = liEvent;
    }

    /**
     * Looks up the views, picks which rows show for the mode, wires each row to its picker dialog
     * and each emoji tab to its list, then sizes the window. EventBus registration here is what
     * lets image picks and publish requests reach the subscriber methods.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_add);
        EventBus.getDefault().register(this);
        Window dialogWindow = getWindow();
        rv_emoji = findViewById(R.id.rv_emoji);
        rv_emoji2 = findViewById(R.id.rv_emoji2);
        tv_time = findViewById(R.id.tv_time);
        tv_place = findViewById(R.id.tv_place);
        tv_event_type = findViewById(R.id.tv_event_type);

        tv_look_can = findViewById(R.id.tv_look_can);

        LinearLayout ll_time = findViewById(R.id.ll_time);
        LinearLayout ll_place = findViewById(R.id.ll_place);
        LinearLayout ll_look_can = findViewById(R.id.ll_look_can);

        LinearLayout ll_event_type = findViewById(R.id.ll_event_type);
        LinearLayout ll_topic = findViewById(R.id.ll_topic);
        LinearLayout ll_people_amount = findViewById(R.id.ll_people_amount);
        LinearLayout ll_price = findViewById(R.id.ll_price);
        LinearLayout ll_limitedNumberOfFree = findViewById(R.id.ll_limitedNumberOfFree);
        LinearLayout ll_helperActorIds = findViewById(R.id.ll_helperActorIds);
        LinearLayout ll_detail = findViewById(R.id.ll_detail);
        // Event mode takes its initial event type from the text the layout gives tv_event_type, so
        // a post sent without opening EventTypeDialog carries that text.
        if (isLiEvent) {
            ll_event_type.setVisibility(View.VISIBLE);
            ll_topic.setVisibility(View.VISIBLE);
            ll_people_amount.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
            ll_limitedNumberOfFree.setVisibility(View.GONE);
            ll_helperActorIds.setVisibility(View.VISIBLE);
            ll_detail.setVisibility(View.VISIBLE);
            tv_look_can.setText("公开");
            eventType = tv_event_type.getText().toString();
        } else {
            // Mood mode hides every event-only row; the limited-free row is hidden in both modes.
            ll_event_type.setVisibility(View.GONE);
            ll_topic.setVisibility(View.GONE);
            ll_people_amount.setVisibility(View.GONE);
            ll_price.setVisibility(View.GONE);
            ll_limitedNumberOfFree.setVisibility(View.GONE);
            ll_helperActorIds.setVisibility(View.GONE);
            ll_detail.setVisibility(View.GONE);
        }

        RecyclerView rv_image = findViewById(R.id.rv_image);
        tv_topic = findViewById(R.id.tv_topic);
        tv_helperActorIds = findViewById(R.id.tv_helperActorIds);
        et_detail = findViewById(R.id.et_detail);
        et_title = findViewById(R.id.et_title);
        TextView tv_title_amount = findViewById(R.id.tv_title_amount);
        TextView tv_detail_amount = findViewById(R.id.tv_detail_amount);
        // Shows how many characters are left out of 64; for example, a 10-character title shows
        // 54.
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = et_title.getText().toString().length();
                tv_title_amount.setText((64 - length) + "");
            }
        });
        // Same countdown for the details field, starting from 1000; for example, 250 characters
        // shows 750.
        et_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = et_detail.getText().toString().length();
                tv_detail_amount.setText((1000 - length) + "");
            }
        });

        et_person_amount = findViewById(R.id.et_person_amount);
        et_price = findViewById(R.id.et_price);
        et_limitedNumberOfFree = findViewById(R.id.et_limitedNumberOfFree);

        // Default window starts now and ends 86,400,000 ms (24 hours) later; it is used unless the
        // time picker is confirmed.
        startTime = System.currentTimeMillis();
        endTime = startTime + 24 * 60 * 60 * 1000;

        // This single entry's isSystem and getName become the labels array in addEvent.
        mColorfulLabelsBeans = new ArrayList<>();
        labelName = "任何人";
        mColorfulLabelsBeans.add(new LabelBean.ColorfulLabelsBean("任何人", true));

        // The three-column image grid starts with one placeholder item (isAdd true) that stands
        // for the add button.
        mUploadImageAdapter = new UploadImageAdapter();
        rv_image.setLayoutManager(new GridLayoutManager(mContext, 3));
        mUploadImageAdapter.bindToRecyclerView(rv_image);
        ArrayList<UpLoadBean> upLoadBeans = new ArrayList<>();
        upLoadBeans.add(new UpLoadBean(true));
        mUploadImageAdapter.setNewData(upLoadBeans);
        // Clicking the placeholder asks MainActivity for 4 minus the list size images, which is
        // the room left under three: the placeholder alone (size 1) asks for 3, and two images
        // plus the placeholder (size 3) ask for 1. Any other child view removes the item at that
        // position.
        mUploadImageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_content) {
                if (mUploadImageAdapter.getData().get(position).isAdd) {
                    MainActivity mainActivity = (MainActivity) mContext;
                    mainActivity.selectImage(4 - mUploadImageAdapter.getData().size());
                }
            } else {
                // A full list of three real images has no placeholder, so one is appended after
                // the removal to bring the add button back; for example, [a, b, c] minus b becomes
                // [a, c, add]. Otherwise the placeholder is already there and only the item goes.
                if (mUploadImageAdapter.getData().size() == 3 && !mUploadImageAdapter.getData().get(2).isAdd) {
                    mUploadImageAdapter.getData().remove(position);
                    mUploadImageAdapter.getData().add(new UpLoadBean(true));
                } else {
                    mUploadImageAdapter.getData().remove(position);
                }
                mUploadImageAdapter.notifyDataSetChanged();
            }
        });

        //百度地图初始化地址
        mCoder = GeoCoder.newInstance();
        // The listener field is set by its initializer, which runs before the constructor body, so
        // it is ready by the time this line runs.
        mCoder.setOnGetGeoCodeResultListener(listener);

        ll_time.setOnClickListener(view -> {
            initTimePicker2();
            pvTime2.show();
        });
        // The picked suggestion is stored first, then reverse geocoded at its point within a 500 m
        // radius; tv_place and mAddressComponent change only when that result reaches listener.
        ll_place.setOnClickListener(view -> {
            EventSelectPlaceDialog eventSelectPlaceDialog = new EventSelectPlaceDialog(mContext);
            eventSelectPlaceDialog.setOnClickTypeListener(suggestionResult -> {
                mSuggestionInfo = suggestionResult;
                mCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(new LatLng(suggestionResult.pt.latitude, suggestionResult.pt.longitude))
                        .newVersion(1)
                        .radius(500));
            });
            eventSelectPlaceDialog.show();
        });
        ll_look_can.setOnClickListener(view -> {

        });
        // The current selection is handed to the dialog. On return, an empty result clears the
        // label and a non-empty one shows the count; for example, two picks give 已选2位.
        ll_helperActorIds.setOnClickListener(view -> {
            EventInviteDialog eventInviteDialog = new EventInviteDialog(mContext);
            eventInviteDialog.mSelectBeans = contactsBeans;
            eventInviteDialog.setOnClickTypeListener(contactsBeanss -> {
                contactsBeans = contactsBeanss;
                if (contactsBeanss.size() == 0) {
                    tv_helperActorIds.setText("");
                } else {
                    tv_helperActorIds.setText("已选" + contactsBeans.size() + "位");
                }
            });
            eventInviteDialog.show();
        });

        RelativeLayout rl_type_recent = findViewById(R.id.rl_type_recent);
        RelativeLayout rl_type_second = findViewById(R.id.rl_type_second);
        RelativeLayout rl_type_third = findViewById(R.id.rl_type_third);
        RelativeLayout rl_type_four = findViewById(R.id.rl_type_four);


        // Both emoji adapters are bound only once, here; the tab methods swap only their data.
        mEventEmojiAdapter = new EventEmojiAdapter();
        rv_emoji.setLayoutManager(new GridLayoutManager(mContext, 5));
        mEventEmojiAdapter.bindToRecyclerView(rv_emoji);

        mEventEmoji2Adapter = new EventEmoji2Adapter();
        rv_emoji2.setLayoutManager(new LinearLayoutManager(mContext));
        mEventEmoji2Adapter.bindToRecyclerView(rv_emoji2);
        // Picking an emoji is the publish action: the tapped item's string becomes the emoji field
        // of the request.
        mEventEmojiAdapter.setOnItemClickListener((adapter, view, position) -> {
            requestAddEvent(mEventEmojiAdapter.getData().get(position));
        });

        // Opens the type picker with the current type; the choice updates both the label and
        // eventType, which addEvent sends.
        ll_event_type.setOnClickListener(view -> {
            EventTypeDialog eventTypeDialog = new EventTypeDialog(mContext, eventType);
            eventTypeDialog.setOnClickTypeListener(type -> {
                tv_event_type.setText(type);
                eventType = type;
            });
            eventTypeDialog.show();
        });
        // The topic dialog receives the current lists, and its confirmation replaces both. The
        // label joins categories, then ontology, with commas and drops the trailing comma: [A] and
        // [B, C] give A,B,C, while two empty lists leave the label empty.
        ll_topic.setOnClickListener(view -> {
            EventTopicDialog eventTopicDialog = new EventTopicDialog(mContext, tv_topic.getText().toString());
            eventTopicDialog.eventCategories = this.eventCategories;
            eventTopicDialog.culturalOntology = this.culturalOntology;
            eventTopicDialog.setOnClickTypeListener((eventCategories, culturalOntology) -> {
                this.eventCategories = eventCategories;
                this.culturalOntology = culturalOntology;
                String content = "";
                for (int i = 0; i < eventCategories.size(); i++) {
                    content = content + eventCategories.get(i) + ",";
                }
                for (int i = 0; i < culturalOntology.size(); i++) {
                    content = content + culturalOntology.get(i) + ",";
                }
                if (content.length() > 0) {
                    content = content.substring(0, content.length() - 1);
                }
                tv_topic.setText(content);
            });
            eventTopicDialog.show();
        });

        // The recent tab's click goes through EventAdd1DialogClickListener, which is given this
        // dialog and all four tabs. Each of the other three tabs highlights itself, clears the
        // rest (resource 0 removes a background) and loads its list.
        rl_type_recent.setOnClickListener(new EventAdd1DialogClickListener(this, rl_type_recent, rl_type_second, rl_type_third, rl_type_four));
        rl_type_second.setOnClickListener(view -> {
            rl_type_second.setBackgroundResource(R.drawable.bg_emoji_type);
            rl_type_recent.setBackgroundResource(0);
            rl_type_third.setBackgroundResource(0);
            rl_type_four.setBackgroundResource(0);
            initEmjoTwo();
        });
        rl_type_third.setOnClickListener(view -> {
            rl_type_third.setBackgroundResource(R.drawable.bg_emoji_type);
            rl_type_second.setBackgroundResource(0);
            rl_type_recent.setBackgroundResource(0);
            rl_type_four.setBackgroundResource(0);
            initEmjoThree();
        });
        rl_type_four.setOnClickListener(view -> {
            rl_type_four.setBackgroundResource(R.drawable.bg_emoji_type);
            rl_type_third.setBackgroundResource(0);
            rl_type_second.setBackgroundResource(0);
            rl_type_recent.setBackgroundResource(0);
            initEmjoFour();
        });
        // Opens on the recent tab's list.
        initEmjoRec();

        // Bottom sheet: full screen width, height from the px1100 dimension, and the
        // share_dialogstyle animation.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle);  //添加动画
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px1100); // 高度

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Converts a Baidu BD-09 coordinate to GCJ-02 by removing the fixed offsets (0.0065 from
     * longitude, 0.006 from latitude) and undoing the small sine and cosine corrections on the
     * radius and angle. For example, lat 0.006 and lng 0.0065 give x = y = 0, so z = 0 and the
     * result is (0, 0) whatever theta is.
     */
    public static LatLng BD09ToGCJ02(LatLng latLng) {
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = latLng.longitude - 0.0065;
        double y = latLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lat = z * Math.sin(theta);
        double gg_lng = z * Math.cos(theta);
        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * Receives the reverse geocode started by the place picker; only reverseGeoCode is called on
     * mCoder here, so onGetGeoCodeResult stays empty.
     */
    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        // Fills mAddressComponent only on a successful result; a failed one clears the place of
        // an earlier pick. Without a place, addEvent falls back to the current location.
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {//返回传入经纬度对应的地址信息
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //详细地址获取失败
                mAddressComponent = null;
                tv_place.setText("");
                return;
            }
            mAddressComponent = result.getAddressDetail();

            // With a suggestion address, the label is country + province + that address; otherwise
            // it uses country, province, city, district and street from the result. Parts are
            // joined without separators.
            if (mSuggestionInfo != null && !TextUtils.isEmpty(mSuggestionInfo.getAddress())) {
                tv_place.setText(mAddressComponent.countryName + mAddressComponent.province
                        + mSuggestionInfo.getAddress());
            } else {
                tv_place.setText(
                        mAddressComponent.countryName + mAddressComponent.province
                                + mAddressComponent.city + mAddressComponent.district + mAddressComponent.street
                );
            }
            LUtil.i(GsonUtil.toString(result.getAddressDetail()));
        }
    };

    /**
     * Starts the upload chain at the first item; the placeholder, when present, is always last, so
     * the real images come before it.
     */
    private void startUpload(String emoji) {
        uploadImage(emoji, 0);
    }

    /**
     * Uploads the item at pos, then in the callback either finishes or recurses to pos + 1, so
     * uploads run one at a time in list order. With [a, b, add] and uploadImageAmout 2, a's URL
     * makes the size 1, so b is uploaded; b's URL makes it 2 and addEvent runs. A placeholder at
     * pos makes the method return without doing anything.
     */
    private void uploadImage(String emoji, int pos) {
        if (!mUploadImageAdapter.getData().get(pos).isAdd) {

            S3Util.upLoadFile(mContext, AppParam.F_TYPE_EVENT, mUploadImageAdapter.getData().get(pos).path, url -> {
                imageJsonArray.add(url);
                if (imageJsonArray.size() == uploadImageAmout) {
                    addEvent(emoji);
                } else {
                    uploadImage(emoji, pos + 1);
                }
            });
        }
    }


    /**
     * Checks everything before any network work: a title is required, and in event mode the head
     * count must be a whole number from 1 to 99 and a non-empty price must parse as a float. Each
     * failure shows a toast and returns before the loader is shown.
     */
    private void requestAddEvent(String emoji) {
        String title = et_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.toast("请输入活动标题");
            return;
        }
        if (isLiEvent) {
            String maxSubscribersStr = et_person_amount.getText().toString();
            if (TextUtils.isEmpty(maxSubscribersStr)) {
                ToastUtil.toast("请输入活动人数");
                return;
            }
            int maxSubscribers;
            try {
                maxSubscribers = Integer.parseInt(maxSubscribersStr);
            } catch (NumberFormatException e) {
                // The field takes digits only, so a number too long for an int is too many.
                ToastUtil.toast("活动人数最多99人");
                return;
            }
            if (maxSubscribers == 0) {
                ToastUtil.toast("活动人数不能为 0");
                return;
            }
            if (maxSubscribers > 99) {
                ToastUtil.toast("活动人数最多99人");
                return;
            }
            // addEvent reads the price with parseFloat, which cannot read e.g. a lone ".".
            String priceStr = et_price.getText().toString();
            try {
                if (!TextUtils.isEmpty(priceStr)) Float.parseFloat(priceStr);
            } catch (NumberFormatException e) {
                ToastUtil.toast("请输入正确的价格");
                return;
            }
        }
        // The image count leaves out the placeholder: [a, b, c] gives 3 and [a, b, add] gives 2. A
        // size of 1 is only the placeholder, so that case posts at once. Images are uploaded only
        // in event mode.
        if (isLiEvent && mUploadImageAdapter.getData().size() > 1) {
            if (mUploadImageAdapter.getData().size() == 3 && !mUploadImageAdapter.getData().get(2).isAdd) {
                uploadImageAmout = 3;
            } else {
                uploadImageAmout = mUploadImageAdapter.getData().size() - 1;
            }
            // Reset, as for a post without images, so URLs from an earlier attempt are not
            // counted against uploadImageAmout nor sent.
            imageJsonArray = new JsonArray();
            mBaseActivity.showLoad();
            startUpload(emoji);
        } else {
            imageJsonArray = new JsonArray();
            mBaseActivity.showLoad();
            addEvent(emoji);
        }
    }


    /**
     * Builds the request body from the dialog's state and posts it. Event fields are read again
     * from the views here, relying on requestAddEvent, the only caller path, having checked them.
     */
    private void addEvent(String emoji) {
        JsonObject jsonObject = new JsonObject();

        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < mColorfulLabelsBeans.size(); i++) {
            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("system", mColorfulLabelsBeans.get(i).isSystem());
            jsonObject1.addProperty("label", mColorfulLabelsBeans.get(i).getName());
            jsonArray.add(jsonObject1);
        }
        jsonObject.add("labels", jsonArray);
        jsonObject.addProperty("emoji", emoji);

        if (isLiEvent) {
            String maxSubscribersStr = et_person_amount.getText().toString();
            int maxSubscribers = Integer.parseInt(maxSubscribersStr);
            String priceStr = et_price.getText().toString();
            float price;
            if (TextUtils.isEmpty(priceStr)) {
                price = 0f;
            } else {
                price = Float.parseFloat(priceStr);
            }
            // Price is sent as an int of hundredths: 12.5 becomes 1250, and an empty field becomes
            // 0.
            int priceInt = (int) (price * 100);
            jsonObject.add("eventCategories", GsonUtil.toJson(eventCategories));
            jsonObject.add("culturalOntology", GsonUtil.toJson(culturalOntology));
            jsonObject.addProperty("details", et_detail.getText().toString());
            // detailsAppendedUrls is left out when no image was uploaded.
            if (imageJsonArray.size() > 0) {
                jsonObject.add("detailsAppendedUrls", imageJsonArray);
            }
            if (contactsBeans != null && contactsBeans.size() > 0) {
                JsonArray jsonContactsArray = new JsonArray();
                for (int i = 0; i < contactsBeans.size(); i++) {
                    jsonContactsArray.add(contactsBeans.get(i).getId());
                }
                jsonObject.add("helperActorIds", jsonContactsArray);
            }


            // Event posts are sent as emoji state with one subscription per user and no free
            // places; mood posts below send zero for every limit.
            jsonObject.addProperty("eventStateType", "emoji");
            jsonObject.addProperty("subscriptionsPerUser", 1);
            jsonObject.addProperty("maxSubscribers", maxSubscribers);
            jsonObject.addProperty("limitedNumberOfFree", 0);
            jsonObject.addProperty("price", priceInt);
            jsonObject.addProperty("limited", false);
            jsonObject.addProperty("eventType", eventType);
        } else {
            jsonObject.addProperty("eventStateType", "mood");
            jsonObject.addProperty("subscriptionsPerUser", 0);
            jsonObject.addProperty("maxSubscribers", 0);
            jsonObject.addProperty("limitedNumberOfFree", 0);
            jsonObject.addProperty("price", 0);
            jsonObject.addProperty("limited", false);
        }

        jsonObject.addProperty("startTime", startTime);
        jsonObject.addProperty("endTime", endTime);
        jsonObject.addProperty("title", et_title.getText().toString());

        // Only a successful reverse geocode of a picked suggestion sets mAddressComponent, so
        // mSuggestionInfo.pt is the picked point here; it is converted to GCJ-02 before sending,
        // and location is the text shown in tv_place.
        if (mAddressComponent != null) {
            LatLng gcjLatLng = BD09ToGCJ02(mSuggestionInfo.pt);
            jsonObject.addProperty("latitude", gcjLatLng.latitude);
            jsonObject.addProperty("longitude", gcjLatLng.longitude);
            jsonObject.addProperty("country", mAddressComponent.countryName);
            jsonObject.addProperty("province", mAddressComponent.province);
            jsonObject.addProperty("city", mAddressComponent.city);
            jsonObject.addProperty("street", mAddressComponent.street);
            jsonObject.addProperty("location", tv_place.getText().toString());
        } else {
            // With no picked place, the post is placed at the current position held in
            // ConstantManager, and the location text joins country, province, city and street.
            jsonObject.addProperty("latitude", ConstantManager.sCurLatlng.getLatitude());
            jsonObject.addProperty("longitude", ConstantManager.sCurLatlng.getLongitude());
            jsonObject.addProperty("country", ConstantManager.sCurLocationAddress.countryName);
            jsonObject.addProperty("province", ConstantManager.sCurLocationAddress.province);
            jsonObject.addProperty("city", ConstantManager.sCurLocationAddress.city);
            jsonObject.addProperty("street", ConstantManager.sCurLocationAddress.street);
            jsonObject.addProperty("location", ConstantManager.sCurLocationAddress.countryName + ConstantManager.sCurLocationAddress.province
                    + ConstantManager.sCurLocationAddress.city + ConstantManager.sCurLocationAddress.street);
        }


        // The published fields always describe where the user is now, whatever place was picked.
        jsonObject.addProperty("publishedLatitude", ConstantManager.sCurLatlng.getLatitude());
        jsonObject.addProperty("publishedLongitude", ConstantManager.sCurLatlng.getLongitude());
        jsonObject.addProperty("publishedCountry", ConstantManager.sCurLocationAddress.countryName);
        jsonObject.addProperty("publishedProvince", ConstantManager.sCurLocationAddress.province);
        jsonObject.addProperty("publishedCity", ConstantManager.sCurLocationAddress.city);
        jsonObject.addProperty("publishedStreet", ConstantManager.sCurLocationAddress.street);
        jsonObject.addProperty("publishedLocation", ConstantManager.sCurLocationAddress.countryName + ConstantManager.sCurLocationAddress.province
                + ConstantManager.sCurLocationAddress.city + ConstantManager.sCurLocationAddress.street);
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        // {userId} in the URL template is replaced with the current user's id, which is also sent
        // in the body.
        OkUtil.postJson(AppUrl.USER_EVENT_STATES_LIST.replace("{userId}", ConstantManager.getUserId()), jsonObject, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                mBaseActivity.hideLoad();
                // 200 and 201 count as success; any other code shows the server's message and
                // leaves the dialog open for another try.
                if (bInfo.code == 200 || bInfo.code == 201) {
                    // Puts the emoji at the front of the recent list unless it is already there,
                    // in which case the order stays as it is. For example, a stored [0003] and a
                    // post with 0101 give [0101, 0003], while posting 0003 again changes nothing.
                    String recEmj = SPUtil.getString(mContext, "REC_EMOJI");
                    List<String> strings = new ArrayList<>();
                    if (!TextUtils.isEmpty(recEmj)) {
                        strings = GsonUtil.toList(recEmj, String.class);
                    }
                    if (!strings.contains(emoji)) {
                        strings.add(0, emoji);
                        SPUtil.put(mContext, "REC_EMOJI", GsonUtil.toString(strings));
                    }
                    ToastUtil.toast("发布成功");

                    // Tells other subscribers that a post was added, before the dialog closes.
                    EventBus.getDefault().post(new EventAddBus());
                    dismiss();
                } else {
                    ToastUtil.toast(bInfo.message);
                }
            }

            // On failure only the loader is hidden; the entered data stays for a retry.
            @Override
            public void onFail(String error) {
                mBaseActivity.hideLoad();
            }
        });

    }

    //时间
    private void initTimePicker2() {//Dialog 模式下，在底部弹出
        // The picker is rebuilt on every click, so it opens at the current time rather than at the
        // last confirmed range. Calendar months count from 0, so month 1 in the bounds is the
        // second month.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 1, 1);
        Dialog mDialog;
        //时间选择器
        pvTime2 = new TimePickerTwoBuilder(mContext, new OnTimeTwoSelectListener() {
            @Override
            public void onTimeSelect(Date startData, Date endData, View v) {//选中事件回调
                // Keeps the previous range unless start is strictly before end, so equal times are
                // also refused. The label shows start and end in MM-dd HH:mm form, joined by a
                // dash.
                long startTime1 = startData.getTime();
                long endTime1 = endData.getTime();
                if (startTime1 >= endTime1) {
                    ToastUtil.toast("活动开始时间不能大于结束时间");
                    return;
                }
                startTime = startTime1;
                endTime = endTime1;
                tv_time.setText(getTime(startData) + "-" + getTime(endData));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{false, true, true, true, true, false})
                .isDialog(true)//是否显示为对话框样式
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // When the picker runs as a dialog, its container gets the same full-width, px1100,
        // bottom-aligned size as this dialog, plus the same animation.
        mDialog = pvTime2.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) mContext.getResources().getDimension(R.dimen.px1100),
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime2.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.share_dialogstyle);  //添加动画
                dialogWindow.setGravity(Gravity.BOTTOM);//可以设置显示的位置
            }
        }
    }

    /**
     * Lets another component trigger publishing with a chosen emoji; it runs on the main thread
     * because it reads views and may show the loader.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAdd(RequestEventAddBus requestEventAddBus) {
        requestAddEvent(requestEventAddBus.emoji);
    }

    /**
     * Merges picked images into the grid: removes the trailing placeholder, appends the new items,
     * and puts a placeholder back while there are fewer than three items. For example, [a, add]
     * plus [b] gives [a, b, add], and [add] plus [a, b, c] gives [a, b, c].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectImage(List<UpLoadBean> upLoadBeans) {
        if (mUploadImageAdapter.getData().size() > 0 && mUploadImageAdapter.getData().get(mUploadImageAdapter.getData().size() - 1).isAdd) {
            mUploadImageAdapter.getData().remove(mUploadImageAdapter.getData().size() - 1);
        }
        mUploadImageAdapter.getData().addAll(upLoadBeans);
        if (mUploadImageAdapter.getData().size() < 3) {
            mUploadImageAdapter.getData().add(new UpLoadBean(true));
        }
        mUploadImageAdapter.notifyDataSetChanged();
    }

    /**
     * Formats as month-day hour:minute in the device's default locale and time zone.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Ends the EventBus registration made in onCreate, so image picks and publish requests stop
     * arriving.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 最近使用 tab: highlights it, clears the other three tabs and loads the recent emoji.
     */
    void selectRecentType(RelativeLayout rl_type_recent, RelativeLayout rl_type_second, RelativeLayout rl_type_third, RelativeLayout rl_type_four, View view) {
        rl_type_recent.setBackgroundResource(R.drawable.bg_emoji_type);
        rl_type_second.setBackgroundResource(0);
        rl_type_third.setBackgroundResource(0);
        rl_type_four.setBackgroundResource(0);
        initEmjoRec();
    }

    /**
     * Loads the recent list that addEvent's success path saves. If nothing is stored, the grid is
     * emptied and the adapter's type keeps whatever value the previous tab set.
     */
    private void initEmjoRec() {
        rv_emoji2.setVisibility(View.GONE);
        rv_emoji.setVisibility(View.VISIBLE);
        List<String> strings = new ArrayList<>();
        String recEmj = SPUtil.getString(mContext, "REC_EMOJI");
        if (!TextUtils.isEmpty(recEmj)) {
            strings = GsonUtil.toList(recEmj, String.class);
            mEventEmojiAdapter.type = 0;
        }
        mEventEmojiAdapter.setNewData(strings);
    }

    /**
     * Four fixed codes for the fourth tab, shown with adapter type 0 like the recent list.
     */
    private void initEmjoFour() {
        rv_emoji2.setVisibility(View.GONE);
        rv_emoji.setVisibility(View.VISIBLE);
        ArrayList<String> strings = new ArrayList<>();
        strings.add("0100");
        strings.add("0101");
        strings.add("0102");
        strings.add("0103");
        mEventEmojiAdapter.type = 0;
        mEventEmojiAdapter.setNewData(strings);
    }

    /**
     * Second tab: the adapter gets type 1 plus names, and the two lists are built in the same
     * order with 28 entries each, so the code and the name at each position belong together.
     */
    private void initEmjoTwo() {
        rv_emoji2.setVisibility(View.GONE);
        rv_emoji.setVisibility(View.VISIBLE);
        ArrayList<String> strings = new ArrayList<>();
        ArrayList<String> string2 = new ArrayList<>();
        strings.add("0001");
        strings.add("0002");
        strings.add("0003");
        strings.add("0004");
        strings.add("0005");
        strings.add("0006");
        strings.add("0007");
        strings.add("0008");
        strings.add("0009");
        strings.add("0010");
        strings.add("0011");
        strings.add("0012");
        strings.add("0013");
        strings.add("0014");
        strings.add("0015");
        strings.add("0016");
        strings.add("0017");
        strings.add("0018");
        strings.add("0019");
        strings.add("0020");
        strings.add("0021");
        strings.add("0022");
        strings.add("0023");
        strings.add("0024");
        strings.add("0025");
        strings.add("0026");
        strings.add("0027");
        strings.add("0028");
        string2.add("甲骨文");
        string2.add("太极");
        string2.add("中药");
        string2.add("国学");
        string2.add("长城");
        string2.add("熊猫");
        string2.add("文学");
        string2.add("青铜器");
        string2.add("三星堆");
        string2.add("瓷器");
        string2.add("书法");
        string2.add("诗词");
        string2.add("乐器");
        string2.add("戏曲");
        string2.add("相声");
        string2.add("杂技");
        string2.add("功夫");
        string2.add("汉服");
        string2.add("刺绣");
        string2.add("旗袍");
        string2.add("茶");
        string2.add("酒");
        string2.add("馄饨");
        string2.add("火锅");
        string2.add("园林");
        string2.add("胡同");
        string2.add("节气");
        string2.add("中国节");
        mEventEmojiAdapter.type = 1;
        mEventEmojiAdapter.names = string2;
        mEventEmojiAdapter.setNewData(strings);
    }

    /**
     * Third tab: five groups of 20 codes each go to the list adapter as a list of lists; this
     * class wires no item click to that adapter.
     */
    private void initEmjoThree() {
        rv_emoji2.setVisibility(View.VISIBLE);
        rv_emoji.setVisibility(View.GONE);
        ArrayList<List<String>> stringss = new ArrayList<>();

        List<String> strings = new ArrayList<>();
        strings.add("3001");
        strings.add("3003");
        strings.add("3008");
        strings.add("3009");
        strings.add("3020");
        strings.add("3022");
        strings.add("3024");
        strings.add("3026");
        strings.add("3028");
        strings.add("3030");
        strings.add("3035");
        strings.add("3039");
        strings.add("3045");
        strings.add("3054");
        strings.add("3055");
        strings.add("3057");
        strings.add("3059");
        strings.add("3060");
        strings.add("3071");
        strings.add("3120");
        stringss.add(strings);
        strings = new ArrayList<>();
        strings.add("2011");
        strings.add("2012");
        strings.add("2013");
        strings.add("2016");
        strings.add("2017");
        strings.add("2019");
        strings.add("2023");
        strings.add("2032");
        strings.add("2034");
        strings.add("2036");
        strings.add("2042");
        strings.add("2043");
        strings.add("2049");
        strings.add("2050");
        strings.add("2052");
        strings.add("2053");
        strings.add("2059");
        strings.add("2076");
        strings.add("2096");
        strings.add("2102");
        stringss.add(strings);
        strings = new ArrayList<>();
        strings.add("4003");
        strings.add("4006");
        strings.add("4007");
        strings.add("4009");
        strings.add("4016");
        strings.add("4018");
        strings.add("4022");
        strings.add("4026");
        strings.add("4028");
        strings.add("4040");
        strings.add("4041");
        strings.add("4056");
        strings.add("4062");
        strings.add("4068");
        strings.add("4075");
        strings.add("4081");
        strings.add("4090");
        strings.add("4105");
        strings.add("4106");
        strings.add("4107");
        stringss.add(strings);
        strings = new ArrayList<>();
        strings.add("1001");
        strings.add("1013");
        strings.add("1015");
        strings.add("1021");
        strings.add("1022");
        strings.add("1024");
        strings.add("1053");
        strings.add("1061");
        strings.add("1070");
        strings.add("1075");
        strings.add("1076");
        strings.add("1089");
        strings.add("1095");
        strings.add("1096");
        strings.add("1114");
        strings.add("1116");
        strings.add("1117");
        strings.add("1136");
        strings.add("1140");
        strings.add("1151");
        stringss.add(strings);
        strings = new ArrayList<>();
        strings.add("6004");
        strings.add("6031");
        strings.add("6036");
        strings.add("6042");
        strings.add("6066");
        strings.add("6067");
        strings.add("6073");
        strings.add("6075");
        strings.add("6078");
        strings.add("6079");
        strings.add("6093");
        strings.add("6135");
        strings.add("6147");
        strings.add("6175");
        strings.add("6180");
        strings.add("6181");
        strings.add("6189");
        strings.add("6193");
        strings.add("6212");
        strings.add("6213");
        stringss.add(strings);
        mEventEmoji2Adapter.setNewData(stringss);
    }

}
