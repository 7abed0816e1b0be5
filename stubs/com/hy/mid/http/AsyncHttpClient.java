// Stand-in for the HY mid SDK's HTTP client: hands on to android-async-http.
package com.hy.mid.http;

public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
	public AsyncHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
		super(fixNoHttpResponseException, httpPort, httpsPort);
	}
}
