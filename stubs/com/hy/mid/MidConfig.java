// Stand-in for the HY mid SDK's settings.
package com.hy.mid;

public class MidConfig {
	public static final String URL_MID_USERID = System.getProperty("hy.mid.userid.url", "http://localhost:8900/userid");
}
