// Stand-in for the HY mid SDK's callback result.
package com.hy.mid;

public class MidResult {
	public int opt;
	public String data;
	
	public MidResult(int opt, String data) {
		this.opt = opt;
		this.data = data;
	}
}
