package com.d3.liwei.ui.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光服务
 */

public class PushService extends JCommonService {
}
