/*
 * Builds the main tabbed screen once a storage permission is granted: a NoScrollViewPager holds an
 * optional ChatFragment plus LivactorFragment and MineFragment, and the bottom tabs switch pages
 * by index. The static isNeedFirst flag decides whether the chat page exists, which shifts every
 * tab index by one in both initView and onViewClicked. After the pages are built it checks for an
 * app update and may show a dialog. EventBus subscribers update the unread badge and, on an
 * invalid token, wipe the session and open LoginActivity, while picked images are posted back on
 * the same bus.
 */
package com.d3.liwei.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.d3.liwei.BuildConfig;
import com.d3.liwei.R;
import com.d3.liwei.adapter.BasePagerAdapter;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.BaseActivity;
import com.d3.liwei.base.BaseApp;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.AppUpdateBean;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.HeartBean;
import com.d3.liwei.bean.HeartTokenBean;
import com.d3.liwei.bean.UpLoadBean;
import com.d3.liwei.bean.bus.ReadMessageBus;
import com.d3.liwei.bean.bus.TokenInvalidBus;
import com.d3.liwei.ui.chat.ChatFragment;
import com.d3.liwei.ui.jpush.JPushManager;
import com.d3.liwei.ui.login.LoginActivity;
import com.d3.liwei.util.GlideEngine;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.MyWsManager;
import com.d3.liwei.util.NotificationUtil;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.SPUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.util.UuidUtil;
import com.d3.liwei.view.NoScrollViewPager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @BindView(R.id.iv_chat)
    ImageView mIvChat;
    @BindView(R.id.ll_chat)
    RelativeLayout mLlChat;
    @BindView(R.id.iv_map)
    ImageView mIvMap;
    @BindView(R.id.ll_map)
    LinearLayout mLlMap;
    @BindView(R.id.iv_mine)
    ImageView mIvMine;
    @BindView(R.id.ll_mine)
    LinearLayout mLlMine;
    @BindView(R.id.tv_message_count)
    TextView tv_message_count;

    /**
     * Pages in tab order; filled only inside the permission-granted branch of initView, so it
     * stays null until a storage permission exists.
     */
    private List<Fragment> mFragments;
    private BasePagerAdapter mTabAdapter;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN, written by dispatchTouchEvent; static, so
     * it is shared by all instances and readable without a reference to the activity.
     */
    public static Point point = new Point();

    /**
     * Time in ms of the last Back press that showed the exit hint; 0 until then, so the first
     * press always counts as stale.
     */
    private long mExitTime;
    /**
     * When true the chat page is page 0 and the other pages sit one index higher; when false the
     * chat tab is hidden and no chat page exists.
     */
    public static boolean isNeedFirst = true;
    private TimerTask task;
    private Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this);
        // Either storage permission is enough to build the pages. Without one, they are built
        // once onRequestPermissionsResult hands the grant on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 初始化内容区域Fragment
            mFragments = new ArrayList<>();
            // With chat the pages are [Chat, Livactor, Mine] at 0, 1, 2; without it they are
            // [Livactor, Mine] at 0, 1, which is why the default page below is 1 or 0.
            if (isNeedFirst) {
                mFragments.add(ChatFragment.newInstance());
            } else {
                mLlChat.setVisibility(View.GONE);
            }
            Log.i("JPush", UuidUtil.getUuid(this));
            JPushManager.setTagsAndAlias(this, UuidUtil.getUuid(this), null);
            NotificationUtil.checkNotificationEnable(this);
            // Re-arms onTokenInvalid so a later invalid-token event can log the user out again.
            ConstantManager.isTokenop = false;
            mFragments.add(LivactorFragment.newInstance());
            mFragments.add(MineFragment.newInstance());
            // 初始化Viewpager
            mTabAdapter = new BasePagerAdapter(mFragments, getSupportFragmentManager());
            mVpContent.setAdapter(mTabAdapter);
            // The limit equals the page count (3 or 2), so no page is destroyed when the user
            // moves away from it.
            mVpContent.setOffscreenPageLimit(mFragments.size());
            //默认地图页
            if (isNeedFirst)
                mVpContent.setCurrentItem(1);
            else mVpContent.setCurrentItem(0);
            //检测版本更新
            checkUpdate();
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                }
            };
            // Runs the task at once and then every 10 000 ms on the Timer's own background thread
            // until onDestroy cancels it.
            timer.schedule(task, 0, 10 * 1000);

        } else {
            // Request code 0 is what onRequestPermissionsResult matches on; both permissions are
            // asked for in one prompt.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * 存储权限授予后建页面
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One granted entry is enough, matching the either-permission check in initView; the
        // return keeps initView from running twice when both are granted.
        for (int result : grantResults) {
            if (requestCode == 0 && result == PackageManager.PERMISSION_GRANTED) {
                initView();
                return;
            }
        }
    }

    private HeartTokenBean heartTokenBean;

    //检查长链接
    private void checkHeart() {
        // First step of a chain: GET the chat endpoint for this user. Code 200 yields a URL handed
        // to getHeartHead, 404 opens the socket through MyWsManager instead, and any other code or
        // a failure does nothing.
        OkUtil.get(AppUrl.CHAT_WEBSOCKET + ConstantManager.getUserId(), null, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                Log.i("heart", bInfo.data.toString());
                if (bInfo.code == 200) {
                    HeartBean heartBean = GsonUtil.fromJson(bInfo.data, HeartBean.class);
                    getHeartHead(heartBean.getUrl());
                } else if (bInfo.code == 404) {
                    MyWsManager.getInstance().init(MainActivity.this, new MyWsManager.MyWsStatusListener() {
                        @Override
                        public void onMessageConnect() {
                        }

                        @Override
                        public void onMessage(String msg) {

                        }

                        @Override
                        public void onMessageClose() {

                        }
                    });
                }
            }

            @Override
            public void onFail(String s) {

            }
        });

    }

    //获取签名认证
    private void getHeartHead(String url) {
        // Second step: fetch credentials, keep them in heartTokenBean, then pass the same url on
        // to checkHeart2.
        OkUtil.post(AppUrl.CHAT_GATEWAY_CRE, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                // 响应中含有密钥，只记录状态码
                Log.i("heart", String.valueOf(bInfo.code));
                if (bInfo.code == 200) {
                    heartTokenBean = GsonUtil.fromJson(bInfo.data, HeartTokenBean.class);
                    checkHeart2(url);
                }
            }

            @Override
            public void onFail(String s) {
                Log.i("heart", s);
            }
        });
    }

    //签名认证
    private void checkHeart2(String url) {
        // heartTokenBean is only assigned in getHeartHead, so this stops a call made before
        // credentials arrived or after a parse that gave null.
        if (heartTokenBean == null) return;
        Map<String, String> heads = new HashMap<>();
        heads.put("AccessKey", heartTokenBean.getAccessKey());
        heads.put("SecretKey", heartTokenBean.getSecretKey());
        heads.put("AWS-Resgion", "cn-north-1");
        // Third step: the stored credentials travel as request headers; the result is only logged.
        OkUtil.getAli(url, heads, new OkUtil.OnStringDataListener() {
            @Override
            public void onSuccess(Object s) {
                Log.i("heart", s.toString());
            }

            @Override
            public void onFail(String error) {
                Log.i("heart", error.toString());
            }
        });
    }

    //检查版本更新
    private void checkUpdate() {
        String versionName = BuildConfig.VERSION_NAME;
        Map<String, Object> params = new HashMap<>();
        params.put("device", "android");
        params.put("appVersion", versionName);

        // The {userId} placeholder in the URL template is replaced with the current user id, and
        // device and app version go as parameters.
        OkUtil.get(AppUrl.USER_CHECK_UPDATE.replace("{userId}", ConstantManager.getUserId()), params, new OkUtil.OnDataListener() {
            @Override
            public void onSuccess(BInfo bInfo) {
                if (bInfo.code == 200) {
                    AppUpdateBean appUpdateBean = GsonUtil.fromJson(bInfo.data, AppUpdateBean.class);
                    // With neither flag set the installed version is current and no dialog
                    // appears.
                    if (appUpdateBean.isForceUpdate() || appUpdateBean.isSoftUpdate())
                        showUpdateDialog(appUpdateBean);
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    //显示更新弹窗
    private void showUpdateDialog(AppUpdateBean appUpdateBean) {
        Dialog updataDialog = new Dialog(this, R.style.share_dialog);
        View myView = View.inflate(this, R.layout.dialog_update, null);
        updataDialog.setContentView(myView);
        Window window = updataDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.share_dialogstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        updataDialog.getWindow().setAttributes(lp);
        updataDialog.show();
        TextView tv_UpDes = myView.findViewById(R.id.tv_UpDes);
        LinearLayout ll_upLater = myView.findViewById(R.id.ll_upDataLater);
        TextView tv_upLater = myView.findViewById(R.id.tv_upLater);
        TextView tv_upNow = myView.findViewById(R.id.tv_upNow);
        tv_UpDes.setText(appUpdateBean.getMessage());
        // Forced update: the later button is hidden and Back or outside taps cannot close the
        // dialog, so updating is the only action left.
        if (appUpdateBean.isForceUpdate()) {
            tv_upLater.setVisibility(View.GONE);
            updataDialog.setCancelable(false);
        } else {
            updataDialog.setCancelable(true);
        }
        tv_upLater.setOnClickListener(v -> updataDialog.dismiss());
        // The dialog stays open after this tap. A URL that no installed app can open makes
        // startActivity throw, which is caught and reported through show.
        tv_upNow.setOnClickListener(v -> {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(appUpdateBean.getUrl()));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            } catch (Exception e) {
                show("更新失败，更新链接错误");
            }
        });
    }

    //获取当前未读数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnRead(ReadMessageBus readMessageBus) {
        // Only visibility changes here, not the text: a count of zero or below hides the badge.
        if (readMessageBus.count > 0) {
            tv_message_count.setVisibility(View.VISIBLE);
        } else {
            tv_message_count.setVisibility(View.GONE);
        }
    }

    /**
     * Resets all three tab icons to unpressed so onViewClicked can then highlight just the chosen
     * one.
     */
    private void clearSelect() {
        mIvChat.setImageResource(R.mipmap.tab_chat);
        mIvMap.setImageResource(R.mipmap.tab_map);
        mIvMine.setImageResource(R.mipmap.tab_mine);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Only the start of a gesture is recorded; moves and ups pass through unchanged, and
            // every event is still forwarded so child views receive it.
            case MotionEvent.ACTION_DOWN:
                point.x = (int) ev.getRawX();
                point.y = (int) ev.getRawY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back counts; other keys (volume) go on as usual. A first press, or one more than
        // 2000 ms after the last, only shows the hint and consumes the key. A second press within
        // 2000 ms finishes the activity.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        // Example: a press at 10 000 ms shows the hint and stores 10 000; a press at 11 500 gives
        // 1500, not over 2000, so the activity finishes. A gap of exactly 2000 also finishes.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            show("再按一次退出");
            mExitTime = System.currentTimeMillis();
            return true;
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ll_chat, R.id.ll_map, R.id.ll_mine})
    public void onViewClicked(View view) {
        // Indices follow the page list built in initView: with chat, ll_map goes to 1 and ll_mine
        // to 2; without chat they shift down to 0 and 1.
        switch (view.getId()) {
            case R.id.ll_chat:
                clearSelect();
                mVpContent.setCurrentItem(0);
                mIvChat.setImageResource(R.mipmap.tab_chat_press);
                break;
            case R.id.ll_map:
                clearSelect();
                if (isNeedFirst)
                    mVpContent.setCurrentItem(1);
                else mVpContent.setCurrentItem(0);
                mIvMap.setImageResource(R.mipmap.tab_map_press);
                break;
            case R.id.ll_mine:
                clearSelect();
                if (isNeedFirst)
                    mVpContent.setCurrentItem(2);
                else mVpContent.setCurrentItem(1);
                mIvMine.setImageResource(R.mipmap.tab_mine_press);
                break;
        }
    }

    public void startLoginActivity() {
    }

    /**
     * 选择图片
     */
    public void selectImage(int num) {
        // num caps how many images can be picked; the choice comes back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(num)// 最大图片选择数量
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .withAspectRatio(1, 1)
                .hideBottomControls(false)// 是否隐藏底部工具栏
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick falls through and posts nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST: //选择图片
                        List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                        List<UpLoadBean> upLoadBeans = new ArrayList<>();
                        for (int i = 0; i < localMedias.size(); i++) {
                            // Takes the compressed file path, which exists because selectImage
                            // turns compression on.
                            upLoadBeans.add(new UpLoadBean(false, localMedias.get(i).getCompressPath()));
                        }
                        // Delivered to EventBus subscribers of the list type; an empty selection
                        // still posts an empty list.
                        EventBus.getDefault().post(upLoadBeans);
                        break;
                }
                break;
        }
    }

    //处理token失效
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenInvalid(TokenInvalidBus tokenInvalidBus) {
        // Several failed requests may each post this event, but the flag lets only the first one
        // log out until initView clears it again.
        if (!ConstantManager.isTokenop) {
            // Stored preferences and the in-memory session values are wiped before the activities
            // close, so the login screen starts with no user.
            SPUtil.clear(this);
            ConstantManager.userId = "";
            ConstantManager.userName = "";
            ConstantManager.curCity = "";
            ConstantManager.token = "";
            BaseApp.getInstance().finishAllActivities();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isToken", true);
            startActivity(intent);
            ConstantManager.isTokenop = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyWsManager.getInstance().disconnect();
        // timer and task exist only after the permission-granted branch of initView ran, hence the
        // null checks; cancelling keeps the 10 s schedule from outliving the activity.
        if (timer != null) timer.cancel();
        if (task != null) task.cancel();
    }

}
