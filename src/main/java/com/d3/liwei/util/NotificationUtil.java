/*
 * Checks whether the app may post notifications and, when it may not, shows a dialog whose confirm
 * button opens the system page where the user can allow them.
 */
package com.d3.liwei.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.d3.liwei.view.BaseDialog;

/**
 * 通知权限工具类
 */
public class NotificationUtil {

    /**
     * When the app's notifications are off, asks the user to turn them on in the system settings.
     */
    public static void checkNotificationEnable(Activity activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            // Nothing is shown when notifications are already on.
            return;
        }
        new BaseDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("通知权限未开启，将收不到新消息提醒，是否前往设置开启？")
                .setPositiveButton("去设置", (dialog, which) -> {
                    // The dialog is closed before the user is sent to settings.
                    dialog.dismiss();
                    Intent intent;
                    // From Android 8.0 the app's own notification page is opened through the
                    // package extra; older releases open the app's details page, addressed by a
                    // package: URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    } else {
                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    }
                    activity.startActivity(intent);
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create().show();
    }
}
