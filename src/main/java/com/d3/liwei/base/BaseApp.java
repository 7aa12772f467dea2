package com.d3.liwei.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.mapbox.mapboxsdk.Mapbox;

import java.util.ArrayList;
import java.util.List;

/**
 * application
 */
public class BaseApp extends Application {

    /**
     * The application context, used app-wide where no screen is at hand (toasts, preferences).
     */
    public static Context mContext;

    private static final String MAPBOX_TOKEN = "YOUR_MAPBOX_ACCESS_TOKEN";

    private static BaseApp instance;

    /**
     * Live activities in the order they were created; BaseActivity adds itself in onCreate and
     * removes itself in onDestroy.
     */
    private List<Activity> mActivities = new ArrayList<>();

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // 地图初始化，必须在任何MapView加载之前
        Mapbox.getInstance(this, MAPBOX_TOKEN);
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The newest activity that is not finishing, or null. OkUtil tags each request with it, so
     * that the screen's onDestroy can cancel the requests it started.
     */
    public Activity getTopActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (!mActivities.get(i).isFinishing()) {
                return mActivities.get(i);
            }
        }
        return null;
    }

    /**
     * 关闭所有activity
     * Each one removes itself from the list later, in its own onDestroy.
     */
    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
