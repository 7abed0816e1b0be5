// Stand-in for the HY mid SDK's callback.
package com.hy.mid;

public interface MidListener {
	void onCallback(MidResult result);
}
