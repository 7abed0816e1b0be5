// Stand-in for the HY mid SDK's JSON handler: hands on to android-async-http.
package com.hy.mid.http;

import com.hy.mid.httpclient.Header;

import java.util.Arrays;

import org.json.JSONObject;

public class JsonHttpResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	@Override
	public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
		onSuccess(statusCode, Arrays.stream(headers).map(h -> new Header(h.getName(), h.getValue())).toArray(Header[]::new), response);
	}
	
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
	}
}
