/*
 * Plays an event's films as a timed slideshow. It first loads the event detail for the header and
 * like state, then the film list, then the first image, and only then starts the timer. After
 * that, each image shows for 3000 ms while a progress bar advances every 10 ms, and the screen
 * closes after the last image. The like button toggles between a POST and a DELETE, with the
 * current like id kept in eventDetailBean. onDestroy clears and nulls the handler to stop the
 * timer.
 */
package com.d3.liwei.ui.event;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.EventDetailBean;
import com.d3.liwei.bean.EventFilmsBean;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.view.BaseDialog;
import com.d3.liwei.view.ProgressLinearLayout;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventFilmsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_addres)
    TextView mTvAddres;
    @BindView(R.id.ll_progress)
    ProgressLinearLayout mLlProgress;
    @BindView(R.id.iv_content)
    ImageView mIvContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    /**
     * Drives mRunnable; set to null in onDestroy, which the download callback in getFilms checks.
     */
    private Handler mHandler = new Handler();
    /**
     * Elapsed playback time in milliseconds, raised by 10 on each tick.
     */
    private int time = 0;
    private String eventId;
    private EventDetailBean eventDetailBean;
    private EventFilmsBean eventFilmsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_films;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setDarkMode(this);
        // An event state id, as EventDetailActivity puts it under "data".
        eventId = getIntent().getStringExtra("data");
        getEventDetail();
    }

    public void getEventDetail() {
        showLoad();
        OkUtil.get(AppUrl.USER_EVENT_DETAIL.replace("{userId}", ConstantManager.getUserId()) + eventId, null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // On success the loader stays up; getFilms hides it once the first image arrives
                // or its request fails.
                if (bInfo.code == 200) {
                    eventDetailBean = GsonUtil.fromJson(bInfo.data, EventDetailBean.class);
                    mTvAddres.setText(eventDetailBean.getLocation());
                    S3Util.downloadFile(EventFilmsActivity.this, eventDetailBean.getAvatarUrl(), "user", url -> {
                        ImgUtil.loadCir(EventFilmsActivity.this, url, mIvHead);
                    });
                    mTvTitle.setText("#" + eventDetailBean.getTitle());
                    mTvName.setText(eventDetailBean.getName());
                    // An empty likeId means the current user has not liked this event.
                    if (TextUtils.isEmpty(eventDetailBean.getLikeId())) {
                        iv_like.setImageResource(R.mipmap.ic_liva_like);
                    } else {
                        iv_like.setImageResource(R.mipmap.ic_liva_likes);
                    }
                    getFilms();
                } else {
                    // Only code 500 shows a dialog that closes the screen; other error codes just
                    // hide the loader.
                    if (bInfo.code == 500) {
                        new BaseDialog.Builder(EventFilmsActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("获取活动详情出错")
                                .setPositiveButton("好的", (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                }).create().show();
                    }
                    hideLoad();
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoad();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_head, R.id.iv_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head:
                // Taps before the detail has loaded are ignored, since eventDetailBean would be
                // null.
                if (eventDetailBean == null)
                    return;
                Intent intent = new Intent(this, PersonHomeActivity.class);
                intent.putExtra("userId", eventDetailBean.getUserId());
                startActivity(intent);
                break;
            case R.id.iv_like:
                if (eventDetailBean == null)
                    return;
                doLike();
                break;
        }
    }

    /**
     * Toggles the like: with no likeId it POSTs a like and stores the returned likeId, otherwise
     * it DELETEs by likeId and clears it. The icon changes only on a success code, and a failed
     * call leaves both the icon and the state as they were.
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
                    if (bInfo.code == 200 || bInfo.code == 201) {
                        JSONObject result = null;
                        try {
                            // The data is re-serialized to read likeId; if that key is missing,
                            // the exception is printed, likeId stays unchanged and the icon still
                            // switches to liked.
                            result = new JSONObject(bInfo.data.toString());
                            eventDetailBean.setLikeId(result.getString("likeId"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        iv_like.setImageResource(R.mipmap.ic_liva_likes);
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else {
            JsonObject jsonObject = new JsonObject();
            // Sends an empty JSON object as the body, and the like id travels in the URL.
            OkUtil.deleteJson(AppUrl.USER_UN_LIKES.replace("{userId}", ConstantManager.getUserId()) + eventDetailBean.getLikeId(), jsonObject.toString(), new OkUtil.OnDataListener() {
                @Override
                public void onSuccess(BInfo bInfo) {
                    if (bInfo.code == 200 || bInfo.code == 204) {
                        eventDetailBean.setLikeId("");
                        iv_like.setImageResource(R.mipmap.ic_liva_like);
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    /**
     * Timer tick, with each film getting a 3000 ms slot. Example with 3 films: the limit is 9000,
     * the image at index 1 loads at 3000, index 2 at 6000, and the screen closes at 9000. Index 0
     * is already loaded before the first tick.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            time += 10;
            if (time >= eventFilmsBean.getFilms().size() * 3000) {
                finish();
            } else {
                if (time % 3000 == 0) {
                    int pos = time / 3000;
                    S3Util.downloadFile(EventFilmsActivity.this, eventFilmsBean.getFilms().get(pos).getUrl(), "film", url -> {
                        ImgUtil.load(EventFilmsActivity.this, url, mIvContent);
                    });

                }
                mLlProgress.setTimes(time);
            }
            // Reschedules itself every 10 ms; onDestroy removes the pending posts.
            mHandler.postDelayed(this, 10);
        }
    };

    /**
     * Requests the films of the event's owner for this event, with the current user as the viewer.
     */
    private void getFilms() {

        Map<String, Object> params = new HashMap<>();
        params.put("eventId", eventDetailBean.getEventStateId());
        params.put("viewerUserId", ConstantManager.getUserId());
        // The path uses the event owner's user id, not the current user's.
        OkUtil.get(AppUrl.USER_FILMS.replace("{userId}", eventDetailBean.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    eventFilmsBean = GsonUtil.fromJson(bInfo.data, EventFilmsBean.class);
                    S3Util.downloadFile(EventFilmsActivity.this, eventFilmsBean.getFilms().get(0).getUrl(), "film", url -> {
                        // A download that ends after onDestroy finds no handler and starts nothing.
                        if (mHandler == null)
                            return;
                        hideLoad();
                        ImgUtil.load(EventFilmsActivity.this, url, mIvContent);
                        // The progress bar is told the film count here and then receives the
                        // elapsed milliseconds through setTimes.
                        mLlProgress.init(eventFilmsBean.getFilms().size());
                        // The first tick comes one second after the first image is shown.
                        mHandler.postDelayed(mRunnable, 1000);
                    });

                } else {
                    hideLoad();
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoad();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks, and nulling the handler makes a late first-film download in
        // getFilms return without starting playback.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

}
