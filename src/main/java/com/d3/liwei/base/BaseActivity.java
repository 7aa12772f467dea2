/*
 * Base for the app's screens: creation inflates the subclass layout, optionally makes the status
 * bar translucent, registers the screen with the app-wide list and EventBus, binds ButterKnife
 * views, then calls initView. Destruction undoes each step and cancels this screen's network
 * requests. It also offers a lazily created loading dialog, toasts and a plain screen jump.
 */
package com.d3.liwei.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.d3.liwei.bean.BInfo;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.StatusBarUtil;
import com.d3.liwei.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity
 */
public abstract class BaseActivity extends AppCompatActivity  {
    public LoadDialog mLoadDialog;

    /**
     * Read once in onCreate, so a subclass must set it to false in a field initializer or
     * constructor to keep the default status bar.
     */
    public boolean isNeedStatus =true;
    private Activity mActivity;
    private Unbinder mUnBinder;

    protected abstract void initView();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it, and binding
        // must come before initView so subclass fields are ready.
        super.setContentView(getLayoutId());

        if(isNeedStatus){
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
        }
        //加入集合
        BaseApp.getInstance().addActivity(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        //绑定ButterKnife，销毁时解绑
        mUnBinder = ButterKnife.bind(this);
        mActivity = this;
        //初始化
        initView();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginBack(BInfo info){

    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApp.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        mUnBinder.unbind();
        //取消这个activity网络连接，避免activity销毁回调
        OkUtil.getInstance().cancelTag(this);

    }


    /**
     * 显示加载框
     */
    public void showLoad() {
        if (mLoadDialog == null) {
            mLoadDialog = new LoadDialog(this);
        }
        mLoadDialog.show();
    }

    /**
     * 隐藏加载框
     */
    public void hideLoad() {
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }

    /**
     * 显示提示信息
     *
     * @param hits 提示语
     */
    public void show(String hits) {
        ToastUtil.toast(hits);
    }
    public void jumpActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

}
