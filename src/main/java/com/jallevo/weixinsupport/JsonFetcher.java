package com.jallevo.weixinsupport;

import g.a0;
import g.b0;
import g.e_2;
import g.f_2;
import g.v;
import g.y;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonFetcher {

	private static JsonFetcher instance = new JsonFetcher();

	static JsonFetcher getInstance() {
		return instance;
	}

	private v httpClient;
	private JsonCallback callback;

	private JsonFetcher() {
		super();
		this.httpClient = new v();
		this.callback = null;
	}

	void fetch(String url, JsonCallback callback) {
		this.callback = callback;
		y request = new y.b_2().b(url).a();
		httpClient.a(request).a(new f_2() {

			@Override
			public void a(e_2 call, a0 response) throws IOException {
				JSONObject jsonObj = null;
				b0 responseBody = response.a();
				if (null != responseBody) {
					try {
						jsonObj = new JSONObject(responseBody.f());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				JsonFetcher.this.callback.onResult(jsonObj);
			}

			@Override
			public void a(e_2 call, IOException e) {
				JsonFetcher.this.callback.onResult(null);
			}
		});
	}

	interface JsonCallback {
		void onResult(JSONObject json);
	}
}
