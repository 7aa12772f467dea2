package com.d3.liwei.ui.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.List;

public class JPushManager {

    /**
     * Sequence numbers passed to JPush so that its callbacks can tell tag operations apart from
     * alias operations.
     */
    public static final int SEQUENCE_TAG = 1;
    public static final int SEQUENCE_ALIAS = 2;

    /**
     * 设置标签和别名
     *
     * @param context Activity context
     * @param alias   别名
     * @param tags    标签列表
     */
    public static void setTagsAndAlias(final Context context, final String alias, final List<String> tags) {

        // The alias and any tags are set on a new thread, so this method returns before the calls
        // run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                /**
                 * @param context  上下文
                 * @param sequence 区分不同操作的标识位；
                 * @param alias    设置的别名，即刚才填写的内容。
                 */
                JPushInterface.setAlias(context, SEQUENCE_ALIAS, alias);
                if (tags != null && !tags.isEmpty()) {
                    JPushInterface.setTags(context, SEQUENCE_TAG, new HashSet<>(tags));
                }
            }
        }).start();

    }

    /**
     * 清除所有tag与alias
     *
     * @param context Activity context
     */
    public static void clearTagsAndAlias(Context context) {
        // Notifications are cleared first, then tags and alias are removed, each with its own
        // sequence number.
        JPushInterface.clearAllNotifications(context);
        JPushInterface.clearLocalNotifications(context);

        JPushInterface.cleanTags(context, SEQUENCE_TAG);
        JPushInterface.deleteAlias(context, SEQUENCE_ALIAS);
    }
}
