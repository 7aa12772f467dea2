/*
 * Gives each screen fragment a shared lifecycle: onCreateView inflates the subclass layout, binds
 * views, registers for events only when the subclass declares a handler, and then calls initView;
 * onDestroyView undoes the registration and the binding. The host activity captured in onAttach
 * backs the load dialog and the activity jumps.
 */
package com.d3.liwei.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * fragment
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and null before it, so showLoad and jumpActivity need the fragment to be
     * attached.
     */
    protected Activity mActivity;
    private Unbinder mUnBinder;
    private LoadDialog mLoadDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached with a context that is
        // not an Activity.
        mActivity = (Activity) context;
    }

    /**
     * The views are bound before initView, and before a subclass's onViewCreated runs.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        //绑定ButterKnife，销毁时解绑
        mUnBinder = ButterKnife.bind(this, view);
        //注册EventBus，只有带@Subscribe方法的fragment才注册
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check stops a fragment that is still registered from registering a
            // second time, which EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }
        //初始化
        initView();
        return view;
    }

    /**
     * Undoes onCreateView: events stop with the views they update, and the bound fields go back
     * to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnBinder != null) {
            mUnBinder.unbind();
            // Nulling it makes a repeated onDestroyView skip the unbind.
            mUnBinder = null;
        }
    }

    /**
     * EventBus throws on register for a class without @Subscribe methods, so this looks for one in
     * the subclasses first.
     */
    private boolean hasSubscriber() {
        // Walks from the runtime class up to, but not including, BaseFragment; getDeclaredMethods
        // also finds private handlers but not inherited ones, and climbing the class chain covers
        // those.
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示加载框
     */
    public void showLoad() {
        // Created on first use and reused by later calls; calling hideLoad before any showLoad
        // does nothing.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadDialog(mActivity);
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

    public void jumpActivity(Class<?> cls) {
        Intent intent = new Intent(mActivity, cls);
        startActivity(intent);
    }
}
