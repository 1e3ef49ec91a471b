/*
 * Runs asynchronous GET requests on one shared OkHttpClient held by a process-wide singleton, and
 * reports each result as a JSONObject through a one-method callback. Classes in the package pass a
 * URL and a listener to get(). The listener runs on OkHttp's background thread, so it must switch
 * to the main thread before touching views. It receives the parsed body, or null when the request
 * fails, the body is absent or the text is not valid JSON.
 */
package com.jallevo.weixinsupport;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

final class Network {

    private static Network ourInstance = new Network();

    static Network getInstance() {
        return ourInstance;
    }

    private Network() {
    }

    interface OnNetworkCallbackListener {
        void onNetworkCallback(JSONObject object);
    }

    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Overwritten by each get(); the callbacks below use the method parameter of the same name.
     */
    private OnNetworkCallbackListener listener = null;

    void get(String url, final OnNetworkCallbackListener listener) {
        this.listener = listener;
        final Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors become null, so listeners cannot tell a failure from an
                // unparsable reply.
                listener.onNetworkCallback(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                JSONObject object = null;
                if (body != null) {
                    try {
                        // string() reads the whole body into memory before parsing.
                        object = new JSONObject(body.string());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                listener.onNetworkCallback(object);
            }
        });
    }
}
