/*
 * Base activity that receives WeChat SDK callbacks and turns them into result codes for
 * onAuthResult or, after a successful sign-in, an openid for onAuthOpenId. onCreate and
 * onNewIntent pass the current intent to the shared WeiXinShare handle, which calls back into
 * wxHandler. A successful sign-in code is exchanged over HTTP for the openid, so that result
 * arrives later, on the fetch thread.
 */
package com.jallevo.weixinsupport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调入口。结果码：0 成功，1 用户取消，2 拒绝授权，3 其他。
 */
public abstract class WeiXinSupportEntryActivity extends Activity {

	private IWXAPIEventHandler wxHandler = new IWXAPIEventHandler() {

		@Override
		public void onResp(BaseResp resp) {
			// Sign-in responses take their own path, which may fetch the openid; all other
			// responses only report a code.
			if (resp instanceof SendAuth.Resp) {
				handleAuthResponse((SendAuth.Resp) resp);
				return;
			}
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				onAuthResult(0);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				onAuthResult(2);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				onAuthResult(1);
				break;
			default:
				onAuthResult(3);
				break;
			}
		}

		@Override
		public void onReq(BaseReq req) {
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeiXinShare.getInstance().handleIntent(this, wxHandler);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// handleIntent reads getIntent(), so the new intent must be stored first or the earlier
		// one would be handled again.
		setIntent(intent);
		WeiXinShare.getInstance().handleIntent(this, wxHandler);
	}

	private void handleAuthResponse(SendAuth.Resp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK: {
			// 第一步，使用code获得access_token及openId。
			String url = "https://api.weixin.qq.com/sns/oauth2/access_token"
					+ "?appid=" + WeiXinShare.getInstance().getAppId()
					+ "&secret=" + WeiXinShare.getInstance().getAppSecret()
					+ "&code=" + resp.code + "&grant_type=authorization_code";
			JsonFetcher.getInstance().fetch(url, new JsonFetcher.JsonCallback() {

				@Override
				public void onResult(JSONObject json) {
					// A null object means a failed request or an unparsable body; an object
					// without openid passes null to onAuthOpenId instead.
					if (null != json) {
						String openid;
						try {
							openid = json.getString("openid");
						} catch (JSONException e) {
							e.printStackTrace();
							openid = null;
						}
						WeiXinSupportEntryActivity.this.onAuthOpenId(openid);
					} else {
						onAuthResult(3);
					}
				}
			});
			break;
		}
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			onAuthResult(2);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			onAuthResult(1);
			break;
		default:
			onAuthResult(3);
			break;
		}
	}

	protected abstract void onAuthResult(int result);

	protected abstract void onAuthOpenId(String openid);
}
