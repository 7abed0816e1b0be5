// Stand-in for the Cocos2d-x engine's base activity: no GL view, no native library.
package org.cocos2dx.lib;

import android.app.Activity;

public abstract class Cocos2dxActivity extends Activity {
	public int getUseSdk() {
		return 0;
	}
	
	public void onBackPressedLogic() {
	}
}
