// Stand-in for the HY mid SDK's request parameters: hands on to android-async-http.
package com.hy.mid.http;

import java.util.Map;

public class RequestParams extends com.loopj.android.http.RequestParams {
	public RequestParams(Map<String, String> source) {
		super(source);
	}
}
