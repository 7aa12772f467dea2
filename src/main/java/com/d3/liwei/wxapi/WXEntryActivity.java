/*
 * Activity that receives WeChat SDK callbacks for this app. On creation it registers the app id
 * and hands its launch intent to the SDK, which calls back onReq or onResp on this handler. onResp
 * turns the result into a WxLoginBus event on the default EventBus, carrying the sign-in code on
 * success, and then closes the activity without a transition animation.
 */
package com.d3.liwei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.bus.WxLoginBus;
import com.d3.liwei.util.GsonUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//实例化api
		api = WXAPIFactory.createWXAPI(this, ConstantManager.WX_APP_ID, true);
		//将应用的appid注册到微信
		api.registerApp(ConstantManager.WX_APP_ID);
		// The SDK reads the launch intent and calls onReq or onResp on this handler for the
		// request or response it carries.
		api.handleIntent(getIntent(), this);
	}

	
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null){
			// When a message is present, this opens the app through its own launcher intent.
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}
	@Override
	public void finish() {
		super.finish();
		// Zero animation ids after finishing make the activity close without a visible transition.
		overridePendingTransition(0, 0);
	}
	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.errCode){
			// 取消
			case BaseResp.ErrCode.ERR_USER_CANCEL:	//发送取消
				EventBus.getDefault().post(new WxLoginBus(false));
				finish();
				break;
				// 拒绝授权
			case BaseResp.ErrCode.ERR_AUTH_DENIED:	//发送被拒绝
				EventBus.getDefault().post(new WxLoginBus(false));
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:	//发送成功
				// Only sign-in responses are read for a code; any other type posts a failure.
				if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
					try {
						// The response is serialised to JSON text and its code field is read. If
						// the field is absent, the JSONException is printed and no event is
						// posted, but the activity still finishes.
						JSONObject obj = new JSONObject(GsonUtil.toString(baseResp));
						String code = obj.getString("code");
						EventBus.getDefault().post(new WxLoginBus(true, code));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					EventBus.getDefault().post(new WxLoginBus(false));
				}
				// Every branch of the switch ends with finish(), so the activity never stays open
				// after a response.
				finish();
				break;
			// Other error codes, such as a failed send, post a failure.
			default:
				EventBus.getDefault().post(new WxLoginBus(false));
				finish();
				break;
		}
	}


}
