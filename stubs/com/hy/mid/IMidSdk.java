// Stand-in for the HY mid SDK: the calls and fields that MqhyActivity uses.
package com.hy.mid;

import android.content.Intent;

public interface IMidSdk {
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
	void onRestart();
	void onNewIntent(Intent intent);
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void login();
	void logout();
	void exit();
	void pay(PayParams params);
	void event(int type, EventParams params);
	
	class PayParams {
		public String userId;
		public String productName;
		public String productId;
		public String orderId;
		public int price;
		public int buyCount;
		public String serverName;
		public int serverId;
		public String roleId;
		public int roleLevel;
		public int roleVipLevel;
		public String extraInfo;
		public String curTime;
		public String description;
		public String notifyUrl;
	}
	
	class EventParams {
		public String userId;
		public String roleId;
		public String roleName;
		public int roleLevel;
		public int roleVipLevel;
		public int serverId;
		public String serverName;
		public String roleCreateTime;
		public String currentTime;
	}
}
