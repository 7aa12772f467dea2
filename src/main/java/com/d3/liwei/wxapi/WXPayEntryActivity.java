/*
 * handleIntent routes the SDK's intent to onReq or onResp, both when the screen is first created
 * and when a running instance gets a new intent through onNewIntent; onNewIntent relies on api
 * having been set in onCreate.
 */
package com.d3.liwei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.bus.PayBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the WeChat pay result, posts it as a PayBus event, then finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, ConstantManager.WX_APP_ID, true);
		api.registerApp(ConstantManager.WX_APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the latest result rather than the launch intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	/**
	 * Responses of any other type post nothing but still close the screen.
	 */
	@Override
	public void onResp(BaseResp baseResp) {
		// errCode 0 is a payment made; a cancel (-2) or an error is a failure.
		if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// Subscribers get only a boolean, so a cancel and an error cannot be told apart.
			EventBus.getDefault().post(new PayBus(baseResp.errCode == BaseResp.ErrCode.ERR_OK));
		}
		finish();
	}
}
