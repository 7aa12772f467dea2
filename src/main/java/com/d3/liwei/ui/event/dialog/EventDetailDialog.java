/*
 * Bottom sheet that shows one event from the EventDetailBean given to the constructor and offers
 * actions on it. onCreate looks up every view and calls showEventDetail. That method picks
 * visibility from whether the current user owns the event, whether it has an event type, its
 * relationship, order and price. onCreate then wires the complain, camera, like and share actions.
 * The bean is shared, mutable state: doLike reads and rewrites its likeId, so repeated taps
 * alternate between create and delete requests. onWindowFocusChanged re-sizes the window each time
 * focus changes, capping its height at 80% of the screen.
 */
package com.d3.liwei.ui.event.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppParam;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EventDetailBean;
import com.d3.liwei.bean.MsgType;
import com.d3.liwei.lookimage.ImagePreview;
import com.d3.liwei.lookimage.bean.ImageInfo;
import com.d3.liwei.ui.event.SubmitOrderActivity;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.ui.orcamera.Camera2Activity;
import com.d3.liwei.ui.setting.OrderDetailActivity;
import com.d3.liwei.util.EmojiUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.TimeUtil;
import com.d3.liwei.view.CircleImageView;
import com.d3.liwei.view.CircularProgressView;
import com.d3.liwei.view.GlideImageLoader;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class EventDetailDialog extends Dialog {

    private Context mContext;
    private CircleImageView iv_head;
    private CircularProgressView cirProgress;
    private ImageView iv_take_photo, iv_event, iv_like, iv_share, iv_order;
    private Banner mBanner;
    private GifImageView gif_loading;
    private RelativeLayout rl_banner;
    private TextView tv_complain, tv_title, tv_address, tv_time, tv_desc, tv_join_amount, tv_join, tv_price, tv_status;
    private LinearLayout ll_store;
    private RelativeLayout rl_bottom;
    /**
     * The only data source for the sheet. doLike changes its likeId in place, so later taps see
     * the new like state.
     */
    private EventDetailBean eventDetailBean;

    public EventDetailDialog(@NonNull Context context, EventDetailBean eventDetailBean) {
        super(context, R.style.customDialog);
        mContext = context;
        this.eventDetailBean = eventDetailBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_detail);
        Window dialogWindow = getWindow();
        iv_head = findViewById(R.id.iv_head);
        cirProgress = findViewById(R.id.cirProgress);
        iv_take_photo = findViewById(R.id.iv_take_photo);
        iv_event = findViewById(R.id.iv_event);
        iv_like = findViewById(R.id.iv_like);
        iv_share = findViewById(R.id.iv_share);
        iv_order = findViewById(R.id.iv_order);
        mBanner = findViewById(R.id.banner);
        gif_loading = findViewById(R.id.gif_loading);
        rl_banner = findViewById(R.id.rl_banner);
        tv_complain = findViewById(R.id.tv_complain);
        tv_title = findViewById(R.id.tv_title);
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);
        tv_desc = findViewById(R.id.tv_desc);
        tv_price = findViewById(R.id.tv_price);
        ll_store = findViewById(R.id.ll_store);
        rl_bottom = findViewById(R.id.rl_bottom);
        tv_join_amount = findViewById(R.id.tv_join_amount);
        tv_join = findViewById(R.id.tv_join);
        tv_status = findViewById(R.id.tv_status);
        // This must come after all the findViewById calls, because showEventDetail dereferences
        // those view fields.
        showEventDetail();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.share_dialogstyle); //添加动画
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        // The window starts as WRAP_CONTENT. onWindowFocusChanged later replaces this height with
        // either WRAP_CONTENT or 80% of the screen height.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        // The complaint sheet's fields are assigned after show(). This works because that dialog
        // reads them only when a row is tapped. "event-state" is the same resource type that
        // doLike sends as likeType.
        tv_complain.setOnClickListener(view -> {
            EventComplaintsDialog complaintsDialog = new EventComplaintsDialog(mContext);
            complaintsDialog.show();
            complaintsDialog.resourceId = eventDetailBean.getEventStateId();
            complaintsDialog.content = "活动" + eventDetailBean.getTitle();
            complaintsDialog.type = "event-state";
        });
        iv_take_photo.setOnClickListener(view -> {
            //摄影
            Intent intent = new Intent(mContext, Camera2Activity.class);
            // Passes a fixed path at the external storage root as outputFilePath, along with this
            // event's id and the content type "general".
            intent.putExtra("outputFilePath", Environment.getExternalStorageDirectory().getPath() + "/test.jpg");
            intent.putExtra("eventId", eventDetailBean.getEventStateId());
            intent.putExtra("contentType", "general");
            mContext.startActivity(intent);
        });
        iv_like.setOnClickListener(view -> {
            //喜欢
            doLike();
        });
        iv_share.setOnClickListener(view -> {
            //分享
            ShareMsgDialog shareMsgDialog = new ShareMsgDialog(mContext);
            // Copies the event's identity, author, time and location fields into a JSON object.
            // Its string form becomes the share body, typed as an event message, and is set before
            // the share dialog is shown.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("avatarUrl", eventDetailBean.getAvatarUrl());
            jsonObject.addProperty("name", eventDetailBean.getName());
            jsonObject.addProperty("userId", eventDetailBean.getUserId());
            jsonObject.addProperty("emoji", eventDetailBean.getEmoji());
            jsonObject.addProperty("posterUrl", eventDetailBean.getPosterUrl());
            jsonObject.addProperty("eventStateType", eventDetailBean.getEventStateType());
            jsonObject.addProperty("title", eventDetailBean.getTitle());
            jsonObject.addProperty("startTime", eventDetailBean.getStartTime());
            jsonObject.addProperty("eventStateId", eventDetailBean.getEventStateId());
            jsonObject.addProperty("latitude", eventDetailBean.getLatitude());
            jsonObject.addProperty("longitude", eventDetailBean.getLongitude());
            jsonObject.addProperty("street", eventDetailBean.getStreet());
            shareMsgDialog.msgType = MsgType.MSG_EVENT;
            shareMsgDialog.msgBody = jsonObject.toString();
            shareMsgDialog.show();
        });
    }

    /**
     * 用活动数据填充界面
     */
    public void showEventDetail() {
        // getUserId() must be non-null here. When the event belongs to the current user, the
        // camera shows and the complain, join and status controls are hidden. Later branches can
        // still make tv_status visible again, for example when the relationship is EVENT_ENDED.
        if (eventDetailBean.getUserId().equals(ConstantManager.getUserId())) {
            iv_take_photo.setVisibility(View.VISIBLE);
            tv_complain.setVisibility(View.GONE);
            tv_join.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
        } else {
            iv_take_photo.setVisibility(View.GONE);
            tv_complain.setVisibility(View.VISIBLE);
        }
        // An empty likeId means the user has not liked the event. doLike uses the same test to
        // decide whether to create or delete a like, so the icon and the action stay in step.
        if (TextUtils.isEmpty(eventDetailBean.getLikeId())) {
            iv_like.setImageResource(R.mipmap.ic_liva_like);
        } else {
            iv_like.setImageResource(R.mipmap.ic_liva_likes);
        }
        iv_event.setImageResource(EmojiUtil.getEmo(eventDetailBean.getEmoji()));
        // The avatar URL goes through S3Util.downloadFile with the "user" type. Whatever value its
        // callback returns is loaded into iv_head as a circular image.
        S3Util.downloadFile(mContext, eventDetailBean.getAvatarUrl(), "user", photoUrl -> {
            ImgUtil.loadCir(mContext, photoUrl, iv_head);
        });
        // Only events whose bean reports isActor get the two-colour ring around the avatar.
        if (eventDetailBean.isActor()) {
            //是发起者，显示发起者头像边框
            cirProgress.setVisibility(View.VISIBLE);
            cirProgress.setProgColor1(Color.parseColor("#FA006D"), Color.parseColor("#4B6BFD"));
        } else {
            //不是发起者，不显示发起者头像边框
            cirProgress.setVisibility(View.GONE);
        }
        iv_head.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, PersonHomeActivity.class);
            intent.putExtra("userId", eventDetailBean.getUserId());
            mContext.startActivity(intent);
        });
        tv_title.setText(eventDetailBean.getTitle());
        tv_time.setText(TimeUtil.getShortTime3(eventDetailBean.getStartTime()));
        tv_address.setText(eventDetailBean.getLocation());
        // With no event type, the store block and bottom bar are hidden and nothing in the else
        // branch runs. The description, banner, order or join, status, price and head count all
        // stay as the layout defines them.
        if (TextUtils.isEmpty(eventDetailBean.getEventType())) {
            ll_store.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        } else {
            ll_store.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
            // An empty description hides tv_desc. Otherwise only the text is set and the
            // visibility is left as the layout has it.
            if (TextUtils.isEmpty(eventDetailBean.getDetails())) {
                tv_desc.setVisibility(View.GONE);
            } else {
                tv_desc.setText(eventDetailBean.getDetails());
            }
            // The banner shows only for a non-null, non-empty URL list. It waits for the first
            // image's download callback before hiding the loading gif and starting. The callback's
            // value is not used, and the banner receives the raw URL list.
            if (eventDetailBean.getDetailsAppendedUrls() != null && eventDetailBean.getDetailsAppendedUrls().size() != 0) {
                rl_banner.setVisibility(View.VISIBLE);
                S3Util.downloadFile(mContext, eventDetailBean.getDetailsAppendedUrls().get(0), AppParam.F_TYPE_EVENT, fileName -> {
                    gif_loading.setVisibility(View.GONE);
                    //设置banner样式
                    mBanner.setImages(eventDetailBean.getDetailsAppendedUrls())
                            .setBannerStyle(2)
                            .setImageLoader(new GlideImageLoader())
                            .setOnBannerListener(position -> {
                                // The preview list is rebuilt from the URL list on every banner
                                // tap. Each entry passes its URL twice with the event file type,
                                // and the preview opens at the tapped page.
                                List<ImageInfo> res = new ArrayList<>();
                                for (int i = 0; i < eventDetailBean.getDetailsAppendedUrls().size(); i++) {
                                    ImageInfo infoImg = new ImageInfo(eventDetailBean.getDetailsAppendedUrls().get(i), eventDetailBean.getDetailsAppendedUrls().get(i), AppParam.F_TYPE_EVENT);
                                    res.add(infoImg);
                                }
                                ImagePreview.getInstance()
                                        .setContext(mContext)
                                        //初始化要显示的图片位置
                                        .setIndex(position)
                                        //传递List<ImageInfo>数据
                                        .setImageList2(res)
                                        .setEnableClickClose(true)
                                        .setEnableDragClose(true)
                                        .setShowCloseButton(true)
                                        .setShowDownButton(false)
                                        .setShowIndicator(true)
                                        .setErrorPlaceHolder(R.drawable.load_failed)
                                        .start();
                            })
                            .setDelayTime(5000)
                            .setOffscreenPageLimit(3)
                            .start();
                });
            } else {
                rl_banner.setVisibility(View.GONE);
            }
            // An existing order shows the order icon and hides join, unless the relationship is
            // "UNSUBSCRIBED". getRelationship() must be non-null here and below. Otherwise join
            // only gets its listener, which passes the whole bean to SubmitOrderActivity and
            // closes this sheet.
            if ((!TextUtils.isEmpty(eventDetailBean.getOrderId())) && !eventDetailBean.getRelationship().equals("UNSUBSCRIBED")) {
                iv_order.setVisibility(View.VISIBLE);
                tv_join.setVisibility(View.GONE);
                iv_order.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("ID", eventDetailBean.getOrderId());
                    mContext.startActivity(intent);
                });
            } else {
                tv_join.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, SubmitOrderActivity.class);
                    intent.putExtra("data", eventDetailBean);
                    mContext.startActivity(intent);
                    dismiss();
                });
            }
            // These checks run after the order branch, so they hide tv_join even where it was just
            // given a listener. Example: relationship "FULL" with no orderId gives a listener on
            // join, then join is hidden and "已满员" is shown. If an orderId exists, the order icon
            // stays visible alongside the status.
            if (eventDetailBean.getRelationship().equals("EVENT_ENDED")) {
                tv_status.setVisibility(View.VISIBLE);
                tv_join.setVisibility(View.GONE);
                tv_status.setText("活动已结束");
            } else if (eventDetailBean.getRelationship().equals("FULL")) {
                tv_status.setVisibility(View.VISIBLE);
                tv_join.setVisibility(View.GONE);
                tv_status.setText("已满员");
            }
            // The price is divided by 100 as a float for display. Example: 1250 shows "￥12.5" and
            // 1000 shows "￥10.0". Only exactly 0 shows "免费".
            if (eventDetailBean.getPrice() == 0) {
                tv_price.setText("免费");
            } else {
                tv_price.setText("￥" + eventDetailBean.getPrice() / 100f);
            }
            // Shows actual subscribers over the maximum, for example "人数:3/10".
            tv_join_amount.setText("人数:" + eventDetailBean.getActualSubscribers() + "/" + eventDetailBean.getMaxSubscribers());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        // Gravity is reapplied on every focus change, along with the new height below.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (!hasFocus) {    //没有焦点时高度设置为 WRAP_CONTENT ，是为了不影响到点击窗口外消失窗口。
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Example: with heightPixels 2000 the cap is 1600. A laid-out decor height of 1800
            // sets the window to 1600, while 1200 keeps WRAP_CONTENT.
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            //获取到初始高度（即WRAP_CONTENT）
            int height = getWindow().getDecorView().getHeight();
            int set = (int) (dm.heightPixels * 0.8); // 定义一个 最大高度：屏幕高度*0.8
            if (height >= set) { //DecorView 当初始高度大于规定高度时，将屏幕高度*0.8作为当前窗口的高度  若小于规定高度，则设置为WRAP_CONTENT
                lp.height = (int) (dm.heightPixels * 0.8); // 高度
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        window.setAttributes(lp); //将属性设置给窗体
    }

    /**
     * Toggles the like based on likeId. With no id, it POSTs a like to USER_LIKES with {userId}
     * filled in. With an id, it sends a DELETE to USER_UN_LIKES with {userId} filled in and the
     * likeId appended. Failures in either direction are ignored, and the bean and icon stay
     * unchanged.
     */
    private void doLike() {
        if (TextUtils.isEmpty(eventDetailBean.getLikeId())) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("likeType", "event-state");
            jsonObject.addProperty("userId", ConstantManager.getUserId());
            jsonObject.addProperty("resourceId", eventDetailBean.getEventStateId());
            OkUtil.postJson(AppUrl.USER_LIKES.replace("{userId}", ConstantManager.getUserId()), jsonObject, new OkUtil.OnDataListener() {
                @Override
                public void onSuccess(BInfo bInfo) {
                    // On 200 or 201, the new likeId is parsed from the response data and stored in
                    // the bean, so the next tap deletes it. The icon switches to liked even if
                    // parsing throws, but likeId then stays empty.
                    if (bInfo.code == 200 || bInfo.code == 201) {
                        try {
                            JSONObject jsonObject = new JSONObject(bInfo.data.toString());
                            eventDetailBean.setLikeId(jsonObject.getString("likeId"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        iv_like.setImageResource(R.mipmap.ic_liva_likes);
                    }
                }

                @Override
                public void onFail(String error) {

                }
            });
        } else {
            JsonObject jsonObject = new JsonObject();
            OkUtil.deleteJson(AppUrl.USER_UN_LIKES.replace("{userId}", ConstantManager.getUserId()) + eventDetailBean.getLikeId(), jsonObject.toString(), new OkUtil.OnDataListener() {
                @Override
                public void onSuccess(BInfo bInfo) {
                    // On 200 or 204, clearing likeId to "" makes both showEventDetail and the next
                    // doLike treat the event as not liked.
                    if (bInfo.code == 200 || bInfo.code == 204) {
                        eventDetailBean.setLikeId("");
                        iv_like.setImageResource(R.mipmap.ic_liva_like);
                    }
                }

                @Override
                public void onFail(String error) {

                }
            });
        }
    }
}
