// Stand-in for the HY mid SDK's log.
package com.hy.mid;

import android.util.Log;

public class MidLog {
	public static void dumpR(String msg) {
		Log.d("MidLog", msg);
	}
}
