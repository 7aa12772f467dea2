/*
 * Stand-in for JPush's JCommonService (cn.jpush, not served). A push service is not rebuilt:
 * ui/jpush/PushService extends this plain Service, which binds nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
