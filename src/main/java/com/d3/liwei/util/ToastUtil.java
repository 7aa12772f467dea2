/*
 * Shows toasts through the application context held in BaseApp. toast and toastLong keep the last
 * toast in one static field and cancel it before showing the next, so only the newest of those is
 * shown. MyToast instead builds a centered short toast from a custom layout and is not tracked.
 */
package com.d3.liwei.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.d3.liwei.R;
import com.d3.liwei.base.BaseApp;

public class ToastUtil {

    /**
     * Set only by toast and toastLong, and cleared by cancel.
     */
    private static Toast mToast;

    //自定义toast
    public static void MyToast(String message){
        final View view = LayoutInflater.from(BaseApp.mContext).inflate(R.layout.view_toast_custom, null);
        TextView tv_msg= view.findViewById(R.id.tvToast);
        tv_msg.setText(message);
        final Toast toast = new Toast(BaseApp.mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void toastLong(String str) {
        cancel();
        mToast = Toast.makeText(BaseApp.mContext, str, Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void toast(String str){
        cancel();
        mToast = Toast.makeText(BaseApp.mContext, str, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * res is a string resource id, and the toast text is loaded from it.
     */
    public static void toast(int res){
        cancel();
        mToast = Toast.makeText(BaseApp.mContext, res, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void cancel(){
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    public static String getString(int res) {
        return BaseApp.mContext.getResources().getString(res);
    }

}
