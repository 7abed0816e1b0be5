/*
 * Connects a Cocos2d-x activity to the mid-layer SDK held in midsdk, which initSDK creates once
 * during onCreate. Lifecycle callbacks, new intents and activity results go to the SDK whenever it
 * exists. Login starts with midsdk.login. The listener then handles result option 3 by posting the
 * returned token to a user-id endpoint, stores the reply in mUserId and reports success or failure
 * through Cocos2dxHelper. Role fields cached by updateRoleinfo and levelUp feed both payments and
 * event reports, which are posted to the UI thread.
 */
package org.cocos2dx.lib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.hy.mid.IMidSdk;
import com.hy.mid.MidConfig;
import com.hy.mid.MidListener;
import com.hy.mid.MidLog;
import com.hy.mid.MidResult;
import com.hy.mid.MidSdk;
import com.hy.mid.MidUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MqhyActivity extends Cocos2dxActivity {
	private static final String TAG = MqhyActivity.class.getSimpleName();
	
	/**
	 * Stays null until onCreate assigns it, so the listener and the runnables below that use it
	 * only work after creation.
	 */
	private MqhyActivity thisActivity = null;
	
	//SDK实例
	private IMidSdk midsdk = null;
	/**
	 * Stays empty until option 3 in the listener parses a user id, and payment and event
	 * parameters copy whatever value it holds at that moment.
	 */
	private String mUserId = "";
	
	@Override
	public int getUseSdk() {
		return 1;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		thisActivity = this;
		
		// Runs after thisActivity is set because initSDK reads configuration through that
		// reference.
		initSDK();
	}
	
	//SDK代码  开始
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume()");
		super.onResume();
		
		if (midsdk != null) {
			midsdk.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause()");
		super.onPause();
		
		if (midsdk != null) {
			midsdk.onPause();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		if (midsdk != null) {
			midsdk.onStop();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (midsdk != null) {
			midsdk.onDestroy();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		if (midsdk != null) {
			midsdk.onRestart();
		}
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (midsdk != null) {
			midsdk.onNewIntent(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (midsdk != null) {
			midsdk.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back-key events return true without reaching super, and only the key-up triggers the
		// exit logic, so one press fires it once rather than on both down and up.
		boolean retValue = true;
		
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				onBackPressedLogic();
			}
		} else {
			retValue = super.dispatchKeyEvent(event);
		}
	
		return retValue;
	}
	
	/**
	 * Exit proceeds only while this window has focus, so back presses while another window holds
	 * focus do nothing.
	 */
	private boolean mFocused = false;
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mFocused = hasFocus;
    }
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        onBackPressedLogic();
    }
	
	@Override
    public void onBackPressedLogic() {
        if (mFocused) {
			// Only asks the SDK to exit; the activity itself finishes when the listener later
			// receives option 12.
			thisActivity.exitGame();
		}
    }
	
	//初始化SDK
	private void initSDK() {
		//检测配置信息
		if (TextUtils.isEmpty(MidUtils.getConfig(thisActivity, "HY_APPID")))
			MidUtils.showMessageBox(this, "", "AndroidManifest.xml中未配置HY_APPID");

		// A missing manifest key only shows a message box, and initialization continues
		// regardless.
		if (TextUtils.isEmpty(MidUtils.getConfig(thisActivity, "HY_APPKEY")))
			MidUtils.showMessageBox(this, "", "AndroidManifest.xml中未配置HY_APPKEY");

		if (TextUtils.isEmpty(MidUtils.getConfig(thisActivity, "HY_MIDID")))
			MidUtils.showMessageBox(this, "", "AndroidManifest.xml中未配置HY_MIDID");
		
		// mListener is a field initializer, so it already exists before onCreate reaches this
		// call.
		midsdk = MidSdk.init(this, mListener);
	}
	
	/**
	 * Dispatches on result.opt; values other than 3 and 12 are logged and ignored.
	 */
	MidListener mListener = new MidListener() {
		@Override
		public void onCallback(MidResult result) {
			Log.d(TAG, "onCallback:" + result.opt);
			
			switch (result.opt) {
			case 3:
				//调接口
				AsyncHttpClient httpClient = new AsyncHttpClient(false, 80, 443);

				Map<String, String> param = new HashMap<String, String>();
				// Sends the configured HY_MIDID as AppId together with the token from the SDK, and
				// the server's "Data" field becomes the user id.
				param.put("AppId", MidUtils.getConfig(thisActivity, "HY_MIDID"));
				param.put("Token", result.data);
				RequestParams params = new RequestParams(param);
				
				MidLog.dumpR("get userId: " + params.toString());
				httpClient.post(thisActivity, MidConfig.URL_MID_USERID, params, new JsonHttpResponseHandler() {
		            @Override
		            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		            	try {
							// A reply without a "Data" key throws JSONException, which is reported
							// to the game as "fail".
							mUserId = response.getString("Data");
							
							//登入成功
							Cocos2dxHelper.sdkSetUserId(mUserId);
							// The id is stored before the result string is built, e.g.
							// "success,1234" for user id 1234.
							Cocos2dxHelper.sdkLoginResult("success"+","+mUserId);
						} catch (JSONException e) {
							e.printStackTrace();
							Cocos2dxHelper.sdkLoginResult("fail");
						}
		            }
		        });				
				break;
			
			// Closes the activity, completing the exit flow that exitGame started through the SDK.
			case 12:
				//退出游戏
	            finish();
				break;
			
			default:
				break;
			}
		}
	};
	
	// 登陆
	public void login() {
		Log.d(TAG, "login:");
		
		// Does nothing until initSDK has created the SDK instance.
		if (midsdk != null) {
			midsdk.login();
		}
	}
	// 登出
	public void logout() {
		Log.d(TAG, "logout:");
		
		if (midsdk != null) {
			midsdk.logout();
		}
	}
	
	//切换账号
	public void changeAccount() {
		
	}
	
	//退出
	public void exitGame() {
		if (midsdk != null) {
			midsdk.exit();
		}
	}
	
	//=====================================================================
	
	//隐藏启动图片
	public void removeLaunchImage() {
		
	}
	
	//=====================================================================
	
	//基本信息
	private String mServerId = "0";
	/**
	 * mServerId above defaults to "0", so submitData's non-empty check passes and parseInt yields
	 * 0 even before updateRoleinfo supplies real values.
	 */
	private String mRoleId = "";
	private int mRoleLevel = 0;
	private String mServerName = "";
	private String mRoleName = "0";
	private int mRoleVip = 0;
	
	//升级
	public void levelUp(int lv) {
		Log.d(TAG, "levelUp" + lv);
		
		mRoleLevel = lv;
		// Changes only the cached level, then reports event 2 with the other cached fields
		// unchanged.
		doSubmitRoleData(2);
	}
	
	//创建角色
	public void createRole() {
		// 提交游戏数据 0 创建角色 1 进入游戏 2 升级
		doSubmitRoleData(0);
	}
	
	//进入游戏
	public void enterGame() {
		doSubmitRoleData(1);
	}
	
	/**
	 * The role fields are read when the runnable runs on the UI thread, not when this is called.
	 * pname becomes the description, and the ratio is fixed at 1.
	 */
	public void payForProductID(final String pid, final String pname, final int price, final String orderID) {
		Log.d(TAG, "payForProductID:" + pid + " name:" + pname + " orderID:" + orderID);
		
		runOnUiThread(new Runnable() {	
			@Override
			public void run() {
		        thisActivity.pay(mServerId, mRoleId, mRoleLevel, mServerName, mRoleName, price, 1, pname, orderID, pid);
			}
		});
	}
	
	private void pay(String serverId, String roleId, int roleLevel, String serverName, String playerName, int money, int ratio, String goods, String cpOderId, String pid) {
		IMidSdk.PayParams params = new IMidSdk.PayParams();
		
		params.userId = mUserId;
		// The product name is fixed, so the caller's product name only reaches the SDK as the
		// description.
		params.productName = "元宝";
		params.productId = pid;
		params.orderId = cpOderId;
		params.price = money;
		params.buyCount = 1;
		params.serverName = serverName;
		// The server id is cached as a string and converted here, so it must be a decimal integer
		// such as "0".
		params.serverId = Integer.parseInt(serverId);
		params.roleId = roleId;
		params.roleLevel = roleLevel;
		params.roleVipLevel = mRoleVip;
		params.extraInfo = "";
		params.curTime = "";
		params.description = goods;
		params.notifyUrl = "";
		
		midsdk.pay(params);
	}
	
	/**
	 * Overwrites every cached role field before reporting, so later payments and level-ups use
	 * these values.
	 */
	public void updateRoleinfo(int event, String serverId, String roleId,
			int rolelv, String serverName, String roleName, int roleVip) {
		mServerId = serverId;
		mRoleId = roleId;
		mRoleLevel = rolelv;
		mServerName = serverName;
		mRoleName = roleName;
		mRoleVip = roleVip;
		
		doSubmitRoleData(event);
	}
	
	/**
	 * Skipped when the server id is empty; otherwise the cached fields are copied into event
	 * parameters under the given event code.
	 */
	public void submitData(final int param) {
		//角色数据 0 创建角色 1 进入游戏 2 角色升级
		if (!TextUtils.isEmpty(mServerId)) {
			IMidSdk.EventParams eparams = new IMidSdk.EventParams();
		
			eparams.userId = mUserId;
			eparams.roleId = mRoleId;
			eparams.roleName = mRoleName;
			eparams.roleLevel = mRoleLevel;
			eparams.roleVipLevel = mRoleVip;
			eparams.serverId = Integer.parseInt(mServerId);
			eparams.serverName = mServerName;
			eparams.roleCreateTime = "";
			eparams.currentTime = "";
		
			midsdk.event(param, eparams);
		}
    }
	
	public void doSubmitRoleData(final int param) {
		// Defers the report to the UI thread, so it sees the cached fields as they are when the
		// runnable executes.
		runOnUiThread(new Runnable() {	
			@Override
			public void run() {
				thisActivity.submitData(param);
			}
		});
    }
}
