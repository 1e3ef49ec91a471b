/*
 * Runs one HTTP GET through a shared OkHttp client and hands the parsed JSON object to a callback.
 * The request is queued asynchronously, so the callback runs on an OkHttp worker thread rather
 * than the caller's. It receives null when the call fails, the body is absent, or the text is not
 * a JSON object.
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

final class JsonFetcher {

	private static JsonFetcher instance = new JsonFetcher();

	static JsonFetcher getInstance() {
		return instance;
	}

	private OkHttpClient httpClient;
	private JsonCallback callback;

	private JsonFetcher() {
		super();
		this.httpClient = new OkHttpClient();
		this.callback = null;
	}

	void fetch(String url, final JsonCallback callback) {
		this.callback = callback;
		Request request = new Request.Builder().url(url).build();
		httpClient.newCall(request).enqueue(new Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				JSONObject jsonObj = null;
				ResponseBody responseBody = response.body();
				if (null != responseBody) {
					try {
						jsonObj = new JSONObject(responseBody.string());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// A parse error leaves jsonObj null, so the callback still fires, this time with
				// null.
				callback.onResult(jsonObj);
			}

			@Override
			public void onFailure(Call call, IOException e) {
				callback.onResult(null);
			}
		});
	}

	interface JsonCallback {
		void onResult(JSONObject json);
	}
}
