/*
 * A bottom-sheet dialog that composes a post and sends it to the server as JSON: a multi-person or
 * six-person event, or a mood post without event fields (postType 3, 2 or 1). The form rows feed
 * their picks back through callbacks into shared fields: time range, place (resolved by a reverse
 * geocode), audience labels, invitees, event type, topics and up to three images. Tapping an emoji
 * in the grid, or a RequestEventAddBus event, submits the post. requestAddEvent validates the
 * input, uploads any images one after another, then addEvent builds the request body and posts it.
 * The dialog is registered on EventBus from onCreate to onStop, which is how it receives submit
 * requests and picked images.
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
 * Holds the whole form state in fields. The sub-dialogs, the geocoder and the EventBus handlers
 * write these fields, and addEvent reads them only when the post is sent.
 */
public class EventAddDialog extends Dialog {
    //3 多人活动 2 六人活动 1 心情状态
    private int postType;
    private RecyclerView rv_emoji, rv_emoji2;
    private EventEmojiAdapter mEventEmojiAdapter;
    private EventEmoji2Adapter mEventEmoji2Adapter;
    private TimePickerTwoView pvTime2;
    private Context mContext;
    private BaseActivity mBaseActivity;
    /**
     * Epoch milliseconds. onCreate sets them to now and now plus one day, and the time picker
     * replaces them only when its start is strictly before its end.
     */
    private long startTime, endTime;
    private TextView tv_time, tv_place, tv_look_can, tv_event_type, tv_topic, tv_helperActorIds;
    /**
     * Audience labels sent as the "labels" array. The list starts with a single "任何人" entry, and
     * an empty pick from the audience dialog never replaces it.
     */
    private List<LabelBean.ColorfulLabelsBean> mColorfulLabelsBeans;
    /**
     * Stays null until the invite dialog first returns. addEvent sends the ids as helperActorIds
     * only when the list is non-null and non-empty.
     */
    List<ContactsAllBean.ContactsBean> contactsBeans;
    /**
     * labelName is the comma-joined text shown for the audience. eventType starts as the layout's
     * initial text of tv_event_type and is sent as-is unless the type dialog changes it.
     */
    private String labelName, eventType;
    private UploadImageAdapter mUploadImageAdapter;
    private GeoCoder mCoder;
    /**
     * Set only by a successful reverse geocode. addEvent treats a non-null value as proof that a
     * place was picked, and then reads mSuggestionInfo's point.
     */
    private ReverseGeoCodeResult.AddressComponent mAddressComponent;
    private SuggestionResult.SuggestionInfo mSuggestionInfo;
    /**
     * Topic picks from EventTopicDialog. The dialog receives these lists and returns replacements,
     * and both are sent in every event post.
     */
    private ArrayList<String> eventCategories = new ArrayList<>();
    private ArrayList<String> culturalOntology = new ArrayList<>();
    /**
     * Number of real images in the current upload round. The upload chain stops and posts once
     * imageJsonArray holds this many URLs.
     */
    private int uploadImageAmout;
    private JsonArray imageJsonArray = new JsonArray();
    private EditText et_person_amount, et_price, et_limitedNumberOfFree, et_detail, et_title;
    /**
     * Receives the async reply to the reverse geocode started when a place is picked, and turns it
     * into the place text and the stored address component.
     */
    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                mAddressComponent = result.getAddressDetail();
                // With a suggestion address, the text is country + province + that address, so the
                // suggestion's own wording wins over city, district and street.
                if (mSuggestionInfo != null && !TextUtils.isEmpty(mSuggestionInfo.getAddress()))
                    tv_place.setText(mAddressComponent.countryName + mAddressComponent.province + mSuggestionInfo.getAddress());
                else {
                    tv_place.setText(mAddressComponent.countryName + mAddressComponent.province + mAddressComponent.city + mAddressComponent.district + mAddressComponent.street);
                }
                LUtil.i(GsonUtil.toString(result.getAddressDetail()));
            } else {
                // The place of an earlier pick does not stay with the new point.
                mAddressComponent = null;
                tv_place.setText("");
            }
        }
    };

    /**
     * The context is cast to BaseActivity here, for the loading indicator. The image picker later
     * casts it to MainActivity, so this dialog needs a context that is both.
     */
    public EventAddDialog(Context context, int postType) {
        super(context, R.style.customDialog);
        mContext = context;
        mBaseActivity = (BaseActivity) context;
        this.postType = postType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_add);
        // Registration lets onEventAdd and onSelectImage receive posts while the dialog is shown.
        // onStop undoes it.
        EventBus.getDefault().register(this);
        Window dialogWindow = this.getWindow();
        rv_emoji = findViewById(R.id.rv_emoji);
        rv_emoji2 = findViewById(R.id.rv_emoji2);
        tv_time = findViewById(R.id.tv_time);
        tv_place = findViewById(R.id.tv_place);
        tv_event_type = findViewById(R.id.tv_event_type);
        tv_look_can = findViewById(R.id.tv_look_can);
        TextView tv_top_title = findViewById(R.id.tv_top_title);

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
        et_person_amount = findViewById(R.id.et_person_amount);
        et_price = findViewById(R.id.et_price);
        et_limitedNumberOfFree = findViewById(R.id.et_limitedNumberOfFree);
        RecyclerView rv_image = findViewById(R.id.rv_image);

        tv_topic = findViewById(R.id.tv_topic);
        tv_helperActorIds = findViewById(R.id.tv_helperActorIds);
        et_detail = findViewById(R.id.et_detail);
        et_title = findViewById(R.id.et_title);

        TextView tv_title_amount = findViewById(R.id.tv_title_amount);
        TextView tv_detail_amount = findViewById(R.id.tv_detail_amount);
        // postType picks which rows show. A value other than 1, 2 or 3 leaves the layout's default
        // visibility.
        if (postType == 3) {
            tv_top_title.setText("多人活动");
            ll_event_type.setVisibility(View.VISIBLE);
            ll_topic.setVisibility(View.VISIBLE);
            ll_people_amount.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
            ll_limitedNumberOfFree.setVisibility(View.GONE);
            ll_helperActorIds.setVisibility(View.VISIBLE);
            ll_detail.setVisibility(View.VISIBLE);
            tv_look_can.setText("公开");
            // The type dialog starts from this value, and posts send it unchanged if the user
            // never picks a type.
            eventType = tv_event_type.getText().toString();
        } else if (postType == 2) {
            tv_top_title.setText("六人活动");
            ll_event_type.setVisibility(View.VISIBLE);
            ll_topic.setVisibility(View.VISIBLE);
            ll_people_amount.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
            ll_limitedNumberOfFree.setVisibility(View.GONE);
            ll_helperActorIds.setVisibility(View.VISIBLE);
            ll_detail.setVisibility(View.VISIBLE);
            tv_look_can.setText("公开");
            // The six-person head count is fixed at "6" so requestAddEvent and addEvent parse 6.
            // The lines after it hide the count and helper rows again, overriding the VISIBLE set
            // just above.
            et_person_amount.setText("6");
            eventType = tv_event_type.getText().toString();
            ll_helperActorIds.setVisibility(View.GONE);
            ll_people_amount.setVisibility(View.GONE);
        } else if (postType == 1) {
            // Mood posts hide the time row, yet addEvent still sends the default startTime and
            // endTime.
            tv_top_title.setText("心情状态");
            ll_event_type.setVisibility(View.GONE);
            ll_topic.setVisibility(View.GONE);
            ll_people_amount.setVisibility(View.GONE);
            ll_price.setVisibility(View.GONE);
            ll_time.setVisibility(View.GONE);
            ll_limitedNumberOfFree.setVisibility(View.GONE);
            ll_helperActorIds.setVisibility(View.GONE);
            ll_detail.setVisibility(View.GONE);

        }

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many of 64 characters remain. For example, 10 typed characters display
                // "54".
                int count = et_title.getText().toString().length();
                tv_title_amount.setText((64 - count) + "");
            }
        });

        et_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same countdown for the details field, against 1000. For example, 250
                // characters display "750".
                int count = et_detail.getText().toString().length();
                tv_detail_amount.setText((1000 - count) + "");
            }
        });


        // Default window is one day: 24*60*60*1000 = 86,400,000 ms, which fits in an int before
        // widening to long.
        startTime = System.currentTimeMillis();
        endTime = startTime + 24 * 60 * 60 * 1000;

        mColorfulLabelsBeans = new ArrayList<>();
        labelName = "任何人";
        mColorfulLabelsBeans.add(new LabelBean.ColorfulLabelsBean("任何人", true));
        // The image list always ends in one placeholder (isAdd true) while it has fewer than three
        // real images. The handlers below and onSelectImage keep it that way.
        mUploadImageAdapter = new UploadImageAdapter();
        rv_image.setLayoutManager(new GridLayoutManager(mContext, 3));
        mUploadImageAdapter.bindToRecyclerView(rv_image);
        ArrayList<UpLoadBean> upLoadBeans = new ArrayList<>();
        upLoadBeans.add(new UpLoadBean(true));
        mUploadImageAdapter.setNewData(upLoadBeans);

        // The content view of the placeholder opens the picker with 4 minus the list size as the
        // allowance. For example, [image, placeholder] has size 2 and allows 2 more, which brings
        // the total to three. Any other child view removes item i.
        mUploadImageAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (view.getId() == R.id.iv_content) {
                if (mUploadImageAdapter.getData().get(i).isAdd) {
                    MainActivity mainActivity = (MainActivity) mContext;
                    mainActivity.selectImage(4 - mUploadImageAdapter.getData().size());
                }
            } else {
                // A full list of three images has no placeholder, so one is appended after
                // removing. For example, removing b from [a, b, c] gives [a, c, placeholder].
                if (mUploadImageAdapter.getData().size() == 3 && !mUploadImageAdapter.getData().get(2).isAdd) {
                    mUploadImageAdapter.getData().remove(i);
                    mUploadImageAdapter.getData().add(new UpLoadBean(true));
                } else {
                    mUploadImageAdapter.getData().remove(i);
                }

                mUploadImageAdapter.notifyDataSetChanged();
            }
        });

        // One GeoCoder serves every place pick. Its replies arrive in the listener above, which
        // writes tv_place and mAddressComponent.
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(listener);

        // The picker is rebuilt on every tap, so it opens at the current date each time.
        ll_time.setOnClickListener(view -> {
            initTimePicker2();
            pvTime2.show();
        });

        ll_place.setOnClickListener(view -> {
            // The suggestion is stored before the reverse geocode starts, because the listener and
            // addEvent read its address and point.
            EventSelectPlaceDialog eventSelectPlaceDialog = new EventSelectPlaceDialog(mContext);
            eventSelectPlaceDialog.setOnClickTypeListener(suggestionInfo -> {
                mSuggestionInfo = suggestionInfo;
                mCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(new LatLng(suggestionInfo.pt.latitude, suggestionInfo.pt.longitude))
                        .newVersion(1).radius(500));
            });
            eventSelectPlaceDialog.show();
        });

        ll_look_can.setOnClickListener(view -> {
            // The current labels are passed in as the pre-selection, so the audience dialog
            // reopens with the previous choice.
            EventLookTypeDialog eventLookTypeDialog = new EventLookTypeDialog(mContext, postType);
            eventLookTypeDialog.mSelectBeanList = mColorfulLabelsBeans;
            eventLookTypeDialog.setOnClickTypeListener(labels -> {
                // An empty pick (every label unticked) keeps the previous audience.
                if (labels.isEmpty()) {
                    return;
                }
                mColorfulLabelsBeans = labels;
                // Several labels are joined with commas and the trailing comma is cut. For
                // example, ["A", "B"] becomes "A,B,", then "A,B".
                if (labels.size() > 1) {
                    labelName = "";
                    for (int i = 0; i < labels.size(); i++) {
                        labelName += mColorfulLabelsBeans.get(i).getName() + ",";
                    }
                    labelName = labelName.substring(0, labelName.length() - 1);
                } else {
                    labelName = mColorfulLabelsBeans.get(0).getName();
                }

                tv_look_can.setText(labelName);
            });
            eventLookTypeDialog.show();
        });

        ll_helperActorIds.setOnClickListener(view -> {
            EventInviteDialog eventInviteDialog = new EventInviteDialog(mContext);
            // The current invitees (null before the first pick) are handed over as the selection
            // to show.
            eventInviteDialog.mSelectBeans = contactsBeans;
            eventInviteDialog.setOnClickTypeListener(contactsBeanss -> {
                contactsBeans = contactsBeanss;
                // An empty result clears the row. Otherwise it reads "已选N位", with N the number
                // picked.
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

        mEventEmojiAdapter = new EventEmojiAdapter();
        rv_emoji.setLayoutManager(new GridLayoutManager(mContext, 5));
        mEventEmojiAdapter.bindToRecyclerView(rv_emoji);


        mEventEmoji2Adapter = new EventEmoji2Adapter();
        rv_emoji2.setLayoutManager(new LinearLayoutManager(mContext));
        mEventEmoji2Adapter.bindToRecyclerView(rv_emoji2);

        // Picking an emoji is the submit action. Its code goes straight to requestAddEvent as the
        // post's emoji.
        mEventEmojiAdapter.setOnItemClickListener((adapter, view, i) -> requestAddEvent(mEventEmojiAdapter.getData().get(i)));

        ll_event_type.setOnClickListener(view -> {
            // The type dialog is seeded with the current type, and its pick updates both the row
            // text and eventType.
            EventTypeDialog eventTypeDialog = new EventTypeDialog(mContext, eventType);
            eventTypeDialog.setOnClickTypeListener(s -> {
                tv_event_type.setText(s);
                eventType = s;
            });
            eventTypeDialog.show();
        });

        ll_topic.setOnClickListener(view -> {
            EventTopicDialog eventTopicDialog = new EventTopicDialog(mContext, tv_topic.getText().toString());
            eventTopicDialog.eventCategories = this.eventCategories;
            eventTopicDialog.culturalOntology = this.culturalOntology;
            // Both topic lists are replaced, then shown as one comma-joined string, categories
            // first. For example, ["a"] and ["b"] give "a,b,", cut to "a,b".
            eventTopicDialog.setOnClickTypeListener((eventCategoriess, culturalOntologys) -> {
                eventCategories = eventCategoriess;
                culturalOntology = culturalOntologys;
                String content = "";
                for (int i = 0; i < eventCategories.size(); i++) {
                    content += eventCategories.get(i) + ",";
                }
                for (int i = 0; i < culturalOntology.size(); i++) {
                    content += culturalOntology.get(i) + ",";
                }
                content = content.substring(0, content.length() - 1);
                tv_topic.setText(content);
            });
            eventTopicDialog.show();
        });


        // The recent tab gets an EventAddDialogClickListener built with this dialog and the four
        // tabs. Each other tab uses an inline handler that highlights itself, clears the other
        // three backgrounds and loads its own emoji group.
        rl_type_recent.setOnClickListener(new EventAddDialogClickListener(this, rl_type_recent, rl_type_second, rl_type_third, rl_type_four));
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

        // The dialog opens on the recently used emoji. The recent tab's highlight comes from the
        // layout, not from this call.
        initEmjoRec();

        // The window spans the full width with a fixed px1100 height at the bottom, and the time
        // picker's dialog is given the same height and gravity.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) mContext.getResources().getDimension(R.dimen.px1100);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

    }

    /**
     * Starts the image upload chain at position 0.
     */
    private void startUpload(String emoji) {
        uploadImage(emoji, 0);
    }

    /**
     * Uploads item pos, and its callback starts the next one, so files go out one at a time and
     * URLs are added in list order. Real images sit before the placeholder, so positions 0 to n-1
     * are images. For example, with two images, URL 1 triggers pos 1, and URL 2 reaches the count
     * and calls addEvent.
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
     * Checks in order: a title, then for events a head count from 1 to 99 and a readable price. It
     * then uploads images or posts at once. Each failed check shows a toast and returns before the
     * loading indicator appears.
     */
    private void requestAddEvent(String emoji) {
        String title = et_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.toast("请输入活动标题");
        } else {
            int maxSubscribers = 0;
            // Only events (postType 2 or 3) carry a head count and a price. Mood posts skip both
            // checks.
            if (postType > 1) {
                String maxSubscribersStr = et_person_amount.getText().toString();
                if (TextUtils.isEmpty(maxSubscribersStr)) {
                    ToastUtil.toast("请输入活动人数");
                    return;

                } else {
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
                    } else if (maxSubscribers > 99) {
                        ToastUtil.toast("活动人数最多99人");
                        return;
                    }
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


            // Images are uploaded only for events, and only when the list holds more than the
            // placeholder alone.
            if (postType > 1 && mUploadImageAdapter.getData().size() > 1) {

                // A full list has no placeholder, so all three entries count. Otherwise the
                // trailing placeholder is subtracted. For example, [a, b, placeholder] gives 2.
                if (mUploadImageAdapter.getData().size() == 3 && !mUploadImageAdapter.getData().get(2).isAdd) {
                    uploadImageAmout = 3;
                } else {
                    uploadImageAmout = mUploadImageAdapter.getData().size() - 1;
                }
                // Cleared before each upload round, and before a post without images, so URLs
                // from an earlier attempt do not count toward uploadImageAmout nor are sent.
                imageJsonArray = new JsonArray();
                // The loading indicator shown here is hidden only in addEvent's success and
                // failure callbacks.
                mBaseActivity.showLoad();
                startUpload(emoji);
            } else {
                imageJsonArray = new JsonArray();
                mBaseActivity.showLoad();
                addEvent(emoji);
            }

        }

    }

    /**
     * Builds the request body from the form fields, posts it, and on success records the emoji as
     * recently used and closes the dialog.
     */
    private void addEvent(String emoji) {

        JsonObject jsonObject = new JsonObject();


        JsonArray jsonArray = new JsonArray();
        // Each audience label becomes an object holding its name and its system flag.
        for (int i = 0; i < mColorfulLabelsBeans.size(); i++) {
            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("system", mColorfulLabelsBeans.get(i).isSystem());
            jsonObject1.addProperty("label", mColorfulLabelsBeans.get(i).getName());
            jsonArray.add(jsonObject1);
        }

        jsonObject.add("labels", jsonArray);
        jsonObject.addProperty("emoji", emoji);
        // Events send their type, topics, details, head count and price in cents with
        // eventStateType "emoji". Mood posts send "mood" with zero counts and price.
        if (postType > 1) {

            String maxSubscribersStr = et_person_amount.getText().toString();
            // This text already passed the 1–99 check in requestAddEvent, so it parses here.
            int maxSubscribers = Integer.parseInt(maxSubscribersStr);

            String priceStr = et_price.getText().toString();
            float price;
            // An empty price is sent as 0 cents. Otherwise the value is scaled by 100: for
            // example, "5" becomes 500.
            if (TextUtils.isEmpty(priceStr)) {
                price = 0;
            } else {
                price = Float.parseFloat(priceStr);
            }
            // price in cents, rounded so values like 19.99 are not truncated
            int priceInt = Math.round(price * 100);

            jsonObject.add("eventCategories", GsonUtil.toJson(eventCategories));
            jsonObject.add("culturalOntology", GsonUtil.toJson(culturalOntology));
            jsonObject.addProperty("details", et_detail.getText().toString());
            // The image URLs are sent only when at least one upload finished in this round.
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
        // mAddressComponent is only set after a successful reverse geocode of the picked place (a
        // failed one clears it), so it marks that a place was chosen. The coordinates then come
        // from the picked suggestion's Baidu point, converted to GCJ02. Without a pick, the
        // device's current location is sent unconverted.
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
            jsonObject.addProperty("latitude", ConstantManager.sCurLatlng.getLatitude());
            jsonObject.addProperty("longitude", ConstantManager.sCurLatlng.getLongitude());
            jsonObject.addProperty("country", ConstantManager.sCurLocationAddress.countryName);
            jsonObject.addProperty("province", ConstantManager.sCurLocationAddress.province);
            jsonObject.addProperty("city", ConstantManager.sCurLocationAddress.city);
            jsonObject.addProperty("street", ConstantManager.sCurLocationAddress.street);
            jsonObject.addProperty("location", (ConstantManager.sCurLocationAddress.countryName + ConstantManager.sCurLocationAddress.province + ConstantManager.sCurLocationAddress.city + ConstantManager.sCurLocationAddress.street));
        }

        // The published* fields always carry the device's current location, whatever place was
        // picked for the post.
        jsonObject.addProperty("publishedLatitude", ConstantManager.sCurLatlng.getLatitude());
        jsonObject.addProperty("publishedLongitude", ConstantManager.sCurLatlng.getLongitude());
        jsonObject.addProperty("publishedCountry", ConstantManager.sCurLocationAddress.countryName);
        jsonObject.addProperty("publishedProvince", ConstantManager.sCurLocationAddress.province);
        jsonObject.addProperty("publishedCity", ConstantManager.sCurLocationAddress.city);
        jsonObject.addProperty("publishedStreet", ConstantManager.sCurLocationAddress.street);
        jsonObject.addProperty("publishedLocation", (ConstantManager.sCurLocationAddress.countryName + ConstantManager.sCurLocationAddress.province + ConstantManager.sCurLocationAddress.city + ConstantManager.sCurLocationAddress.street));
        jsonObject.addProperty("userId", ConstantManager.getUserId());
        // The {userId} placeholder in the URL is filled with the same id that is sent as userId in
        // the body.
        OkUtil.postJson(AppUrl.USER_EVENT_STATES_LIST.replace("{userId}", ConstantManager.getUserId()), jsonObject,
                new OkUtil.OnDataListener() {
                    @Override
                    public void onSuccess(BInfo bInfo) {
                        mBaseActivity.hideLoad();
                        // Only 200 and 201 count as success. Any other code shows the server's
                        // message and leaves the dialog open.
                        if (bInfo.code == 200 || bInfo.code == 201) {

                            String recEmj = SPUtil.getString(mContext, "REC_EMOJI");
                            List<String> strings = new ArrayList<>();
                            // The recent list is stored in preferences under "REC_EMOJI" as a JSON
                            // array of codes. When nothing is stored yet, an empty list is used.
                            if (!TextUtils.isEmpty(recEmj)) {
                                strings = GsonUtil.toList(recEmj, String.class);
                            }
                            // A new emoji goes to the front, so the recent tab shows the newest
                            // first. An emoji already present keeps its place and the list is not
                            // rewritten.
                            if (!strings.contains(emoji)) {
                                strings.add(0, emoji);
                                SPUtil.put(mContext, "REC_EMOJI", GsonUtil.toString(strings));
                            }

                            ToastUtil.toast("发布成功");
                            // Broadcasts EventAddBus to subscribers, then closes this dialog.
                            EventBus.getDefault().post(new EventAddBus());
                            dismiss();
                        } else {
                            ToastUtil.toast(bInfo.message);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the loading indicator is hidden and the form stays filled, so
                        // the user can submit again.
                        mBaseActivity.hideLoad();
                    }
                });
    }


    /**
     * 百度坐标(BD09)转国测局坐标(GCJ02)
     *
     * @param sourceLatLng 百度坐标
     * @return GCJ02 坐标
     */
    public static LatLng BD09ToGCJ02(LatLng sourceLatLng) {
        // The well-known BD09-to-GCJ02 conversion. It removes Baidu's fixed offsets (0.0065
        // longitude, 0.006 latitude), takes the point in polar form, subtracts small radius and
        // angle perturbations scaled by x_pi = π·3000/180, and converts back to latitude and
        // longitude. The method is static and reads only its argument.
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = sourceLatLng.longitude - 0.0065;
        double y = sourceLatLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lat = z * Math.sin(theta);
        double gg_lng = z * Math.cos(theta);

        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * Builds a two-date picker that starts at the current date. A confirmed range is stored only
     * when it is valid.
     */
    private void initTimePicker2() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the range runs from 1 February 2000 to 1 February
        // 2099.
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 1, 1);
        //时间选择器
        pvTime2 = new TimePickerTwoBuilder(mContext, new OnTimeTwoSelectListener() {
            @Override
            public void onTimeSelect(Date date1, Date date2, View v) {//选中事件回调
                long startTime1 = date1.getTime();
                long endTime1 = date2.getTime();
                // Equal start and end times are rejected too. On rejection startTime and endTime
                // keep their previous values, and the label is not changed.
                if (startTime1 >= endTime1) {
                    ToastUtil.toast("活动开始时间不能大于结束时间");
                } else {
                    startTime = startTime1;
                    endTime = endTime1;
                    // The label shows both ends in getTime's month-day-hour-minute form, joined by
                    // "-".
                    tv_time.setText((getTime(date1) + "-" + getTime(date2)));
                }

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{false, true, true, true, true, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // The picker's dialog may be null. Only when it exists is its container made full width
        // with the px1100 height at the bottom, matching this dialog's window.
        Dialog mDialog = pvTime2.getDialog();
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
                dialogWindow.setWindowAnimations(R.style.share_dialogstyle);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAdd(RequestEventAddBus requestEventAddBus) {
        // Lets another component submit with a chosen emoji. The same validation, upload and post
        // path runs as for a grid tap.
        requestAddEvent(requestEventAddBus.emoji);
    }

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

    //返回时间
    private String getTime(Date date) {
        // Month-day and time only, with no year. A new formatter is made on every call.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onCreate, so a stopped dialog no longer receives submit
        // or image events.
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
        // Reloads from preferences on every tab switch, so emoji saved by a successful post appear
        // without reopening the dialog.
        initEmjoRec();
    }

    /**
     * 最近使用
     */
    private void initEmjoRec() {
        // Uses the grid, not the grouped list. When nothing is stored the grid gets an empty list
        // and the adapter's type is left as it was.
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
     * 第四组表情
     */
    private void initEmjoFour() {
        // Four fixed codes shown in the plain grid with adapter type 0.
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
     * 带名称的表情
     */
    private void initEmjoTwo() {
        rv_emoji2.setVisibility(View.GONE);
        rv_emoji.setVisibility(View.VISIBLE);

        // Two parallel lists of 28 entries each, codes and display names in matching order. The
        // names are handed to the adapter together with type 1.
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
     * 分组表情列表
     */
    private void initEmjoThree() {
        // Swaps to the vertical grouped list and hides the grid. The adapter receives five groups
        // of 20 codes each.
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


        // A new list per group, so the groups already added to stringss are not changed by the
        // later adds.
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


        // Replaces the grouped list's data on every tab visit. The groups are rebuilt here each
        // time, not kept between visits.
        mEventEmoji2Adapter.setNewData(stringss);
    }


}
