/*
 * Base activity that receives WeChat payment results and reports them through three abstract
 * callbacks, after onCreate or onNewIntent hands the current intent to the shared WeiXinShare
 * handle.
 */
package com.jallevo.weixinsupport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class WeiXinSupportPayEntryActivity extends Activity {

	private IWXAPIEventHandler wxHandler = new IWXAPIEventHandler() {

		@Override
		public void onResp(BaseResp resp) {
			// Responses of any other type are ignored and trigger no callback.
			if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
				switch (resp.errCode) {
				case 0:// 成功。
					onPaySuccess();
					break;
				case -1:// 错误
					onPayError(resp.errStr);
					break;
				// Any code other than 0 and -1 counts as a cancel, so unknown failures are also
				// reported through onPayCancel.
				default:// 用户取消及其他
					onPayCancel();
					break;
				}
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
		// The new intent is stored before handling because handleIntent reads getIntent().
		setIntent(intent);
		WeiXinShare.getInstance().handleIntent(this, wxHandler);
	}

	protected abstract void onPaySuccess();

	protected abstract void onPayCancel();

	protected abstract void onPayError(String errorDisplay);
}
