/*
 * Adapts the application to the SDK's MidApplication callback interface: each onMid method calls
 * the matching Application superclass method, so the SDK side drives onCreate, attachBaseContext
 * and onConfigurationChanged.
 */
package org.cocos2dx.lib;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.hy.mid.MidApplication;

public class MqhyApplication extends Application implements MidApplication.IMidApplication {
    @Override
    public void onMidCreate() {
        super.onCreate();
    }
    
    @Override
    public void onMidAttachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    
    @Override
    public void onMidConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
