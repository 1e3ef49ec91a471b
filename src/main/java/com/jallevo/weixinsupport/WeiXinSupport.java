/*
 * Holds one WeChat Open SDK client for the app and uses it for login, sharing and payment.
 * initialize() must run first, because getInstance() returns null until then, and the constructor
 * registers the app id with the SDK. Sharing takes two steps linked by fields: sendText or sendUrl
 * builds the message into msg, then toFriends, toMoments or toFavorite sets the scene and sends
 * it. Package-private getters and handleIntent let other classes in the package read the
 * credentials and route incoming intents to a handler.
 */
package com.jallevo.weixinsupport;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

@SuppressWarnings("unused")
public final class WeiXinSupport {

    /**
     * Replaced on each initialize(), so calling it again discards the previous client.
     */
    private static WeiXinSupport weiXin = null;

    private String id = "";
    private String key = "";
    private IWXAPI api = null;
    private WXMediaMessage msg = null;
    private int scene = 0;
    private final Resources resources;

    String getId() {
        return id;
    }

    String getKey() {
        return key;
    }

    public static void initialize(Context context, String id, String key) {
        weiXin = new WeiXinSupport(context, id, key);
    }

    public static WeiXinSupport getInstance() {
        return weiXin;
    }


    private WeiXinSupport(Context context, String id, String key) {
        this.id = id;
        this.key = key;
        resources = context.getResources();
        api = WXAPIFactory.createWXAPI(context, id);
        api.registerApp(id);
    }

    /**
     * Passes the activity's launch intent to the SDK, which reports the response through the
     * handler's callbacks.
     */
    void handleIntent(Activity activity, IWXAPIEventHandler handler) {
        api.handleIntent(activity.getIntent(), handler);
    }

    public void login() {
        SendAuth.Req request = new SendAuth.Req();
        // Requests the user-info scope; the fixed state string comes back with the auth response,
        // where it can be compared.
        request.scope = "snsapi_userinfo";
        request.state = "LSC_WeiXinSupport";
        api.sendReq(request);
    }

    public WeiXinSupport sendText(String text) {
        // Null or empty text becomes an empty string.
        text = TextUtils.isEmpty(text) ? "" : text;

        WXTextObject object = new WXTextObject();
        object.text = text;

        // Replaces any message prepared before, so only the latest sendText or sendUrl call is
        // sent.
        msg = new WXMediaMessage();
        msg.mediaObject = object;
        msg.description = text;
        return this;
    }

    public WeiXinSupport sendUrl(String url, String title, String description, @DrawableRes int thumbResId) {
        url = TextUtils.isEmpty(url) ? "" : url;

        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = url;

        msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = description;

        // The decoded bitmap is recycled once encoded, so it cannot be reused, and thumbResId must
        // decode to a bitmap for bmpToByteArray to work.
        Bitmap bmp = BitmapFactory.decodeResource(resources, thumbResId);
        msg.thumbData = bmpToByteArray(bmp, true);
        return this;
    }


    /**
     * Each to* method sets the scene and sends msg, which a sendText or sendUrl call must have
     * prepared.
     */
    public void toFriends() {
        scene = SendMessageToWX.Req.WXSceneSession;
        send();
    }

    public void toMoments() {
        scene = SendMessageToWX.Req.WXSceneTimeline;
        send();
    }

    public void toFavorite() {
        scene = SendMessageToWX.Req.WXSceneFavorite;
        send();
    }

    private void send() {
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = getTransaction();
        request.message = msg;
        request.scene = scene;
        api.sendReq(request);
    }


    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG ignores the quality value of 100 and encodes losslessly.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @NonNull
    private String getTransaction() {
        // Concatenates the prefix, the class-name hash and the current time in milliseconds, so
        // the id changes with each millisecond.
        return "LSC" + this.getClass().getName().hashCode() + System.currentTimeMillis();
    }

    public void pay(WeChatPayRequest request) {
        PayReq req = new PayReq();
        req.appId = request.getAppId();
        req.partnerId = request.getPartnerId();
        req.prepayId = request.getPrepayId();
        req.packageValue = request.getPackageValue();
        req.nonceStr = request.getNonceStr();
        req.timeStamp = request.getTimestamp();
        req.sign = request.getSign();
        // If checkArgs rejects the request, nothing is sent and the caller gets no signal.
        if (req.checkArgs()) {
            api.sendReq(req);
        }
    }

}
