// Stand-in for the HY mid SDK: signs a guest in, answers every payment unpaid, logs each call.
package com.hy.mid;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.UUID;

public class MidSdk implements IMidSdk {
	private final Activity mActivity;
	private final MidListener mListener;
	private String mToken = "";
	
	private MidSdk(Activity activity, MidListener listener) {
		mActivity = activity;
		mListener = listener;
	}
	
	public static IMidSdk init(Activity activity, MidListener listener) {
		MidLog.dumpR("init: " + activity.getClass().getName());
		return new MidSdk(activity, listener);
	}
	
	/** Codes as MqhyActivity reads them: 3 logged in with a token, 12 exit confirmed, -1 not paid. */
	private void callback(int opt, String data) {
		MidResult result = new MidResult(opt, data);
		mActivity.runOnUiThread(() -> mListener.onCallback(result));
	}
	
	private static String fields(Object params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Field field : params.getClass().getFields()) {
				sb.append(' ').append(field.getName()).append('=').append(field.get(params));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
	
	@Override
	public void onResume() {
		MidLog.dumpR("onResume");
	}
	
	@Override
	public void onPause() {
		MidLog.dumpR("onPause");
	}
	
	@Override
	public void onStop() {
		MidLog.dumpR("onStop");
	}
	
	@Override
	public void onDestroy() {
		MidLog.dumpR("onDestroy");
	}
	
	@Override
	public void onRestart() {
		MidLog.dumpR("onRestart");
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		MidLog.dumpR("onNewIntent");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MidLog.dumpR("onActivityResult");
	}
	
	@Override
	public void login() {
		mToken = UUID.randomUUID().toString();
		MidLog.dumpR("login: token=" + mToken);
		callback(3, mToken);
	}
	
	@Override
	public void logout() {
		MidLog.dumpR("logout: token=" + mToken);
		mToken = "";
	}
	
	@Override
	public void exit() {
		MidLog.dumpR("exit");
		callback(12, "");
	}
	
	@Override
	public void pay(PayParams params) {
		MidLog.dumpR("pay:" + fields(params));
		callback(-1, "unpaid");
	}
	
	@Override
	public void event(int type, EventParams params) {
		MidLog.dumpR("event " + type + ":" + fields(params));
	}
}
