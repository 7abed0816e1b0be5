// Stand-in for the Cocos2d-x engine's helper: logs what the game's native code would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
	public static void sdkSetUserId(String userId) {
		Log.d("Cocos2dxHelper", "sdkSetUserId:" + userId);
	}
	
	public static void sdkLoginResult(String result) {
		Log.d("Cocos2dxHelper", "sdkLoginResult:" + result);
	}
}
