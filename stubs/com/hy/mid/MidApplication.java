// Stand-in for the HY mid SDK's application: drives the application that HY_APPLICATION names.
package com.hy.mid;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class MidApplication extends Application {
	public interface IMidApplication {
		void onMidCreate();
		void onMidAttachBaseContext(Context base);
		void onMidConfigurationChanged(Configuration newConfig);
	}
	
	private IMidApplication mApplication;
	
	public IMidApplication getMidApplication() {
		return mApplication;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		try {
			mApplication = (IMidApplication) Class.forName(MidUtils.getConfig(this, "HY_APPLICATION")).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		mApplication.onMidAttachBaseContext(base);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		mApplication.onMidCreate();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mApplication.onMidConfigurationChanged(newConfig);
	}
}
