/*
 * Holds the process-wide WeChat SDK handle, registered with the app id, and builds and sends
 * webpage share messages through it. init must run before getInstance returns anything but null.
 * setWebpage stores a pending message with a PNG thumbnail, and shareToSession or shareToTimeline
 * then sets the scene and sends that stored message. The entry activities use this instance to
 * route incoming intents and to read the app id and secret for sign-in.
 */
package com.jallevo.weixinsupport;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public final class WeiXinShare {

	/**
	 * Holds the last message built by setWebpage; every share call reuses it until it is replaced.
	 */
	private WXMediaMessage pendingMessage;
	private int scene;
	private final Resources resources;
	private IWXAPI api;
	private String appId;
	private String appSecret;
	private static WeiXinShare instance;

	private WeiXinShare(Context context, String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.resources = context.getResources();
		this.api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);
	}

	public static WeiXinShare getInstance() {
		return instance;
	}

	private String createTransactionId() {
		// Joins a fixed prefix, the hash code of the class name and the current time in
		// milliseconds into a per-request id.
		return "LSC" + WeiXinShare.class.getName().hashCode() + System.currentTimeMillis();
	}

	private void sendRequest() {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransactionId();
		req.message = pendingMessage;
		req.scene = scene;
		api.sendReq(req);
	}

	String getAppId() {
		return appId;
	}

	String getAppSecret() {
		return appSecret;
	}

	public void shareToSession() {
		scene = SendMessageToWX.Req.WXSceneSession;
		sendRequest();
	}

	public void shareToTimeline() {
		scene = SendMessageToWX.Req.WXSceneTimeline;
		sendRequest();
	}

	public static void init(Context context, String appId, String appSecret) {
		instance = new WeiXinShare(context, appId, appSecret);
	}

	void handleIntent(Activity activity, IWXAPIEventHandler handler) {
		api.handleIntent(activity.getIntent(), handler);
	}

	public WeiXinShare setWebpage(String url, String title, String description, int iconResId) {
		// Null and empty urls both become an empty string before they reach the SDK object.
		if (TextUtils.isEmpty(url)) {
			url = "";
		}

		WXWebpageObject object = new WXWebpageObject();
		object.webpageUrl = url;
		pendingMessage = new WXMediaMessage(object);
		pendingMessage.title = title;
		pendingMessage.description = description;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, iconResId);
		// Passing true recycles the decoded bitmap once its bytes have been taken, because nothing
		// uses the bitmap afterwards.
		pendingMessage.thumbData = compressThumb(bitmap, true);
		return this;
	}

	private byte[] compressThumb(Bitmap bitmap, boolean withRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (withRecycle)
			bitmap.recycle();
		byte[] bitmapBytes = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmapBytes;
	}
}
