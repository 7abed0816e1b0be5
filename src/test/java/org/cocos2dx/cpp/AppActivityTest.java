package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;

import com.hy.mid.MidApplication;
import com.hy.mid.MidUserIdServer;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.cocos2dx.lib.MqhyApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * The cast needs the test application to be MidApplication, which builds the game application
	 * named by the HY_APPLICATION meta-data.
	 */
	private final MidApplication app = (MidApplication) RuntimeEnvironment.getApplication();
	/**
	 * Set only by the callback registered in midApplicationDrivesTheGameApplication; it stays null
	 * if the configuration change never reaches the game application.
	 */
	private Configuration received;
	
	private static List<String> log(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
	}
	
	/**
	 * On a normal start the first two MidLog entries are init and onResume, so skipping them
	 * leaves the calls the test made after setup.
	 */
	private static List<String> sdkCallsAfterStart() {
		return log("MidLog").stream().skip(2).toList();
	}
	
	/**
	 * Polls because the login result may be logged later than a looper idle; 1000 tries of 10 ms
	 * give about 10 s, then the current list is returned, so a missing call fails an assert
	 * instead of hanging.
	 */
	private static List<String> gameCalls(int count) throws InterruptedException {
		for (int i = 0; i < 1000 && log("Cocos2dxHelper").size() < count; i++) {
			Thread.sleep(10);
		}
		return log("Cocos2dxHelper");
	}
	
	/**
	 * Removals from the package info stay in effect for later starts in the same test; setup()
	 * runs create, start, postCreate, resume and visible.
	 */
	private ActivityController<AppActivity> start(String removedKey) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove(removedKey);
		return Robolectric.buildActivity(AppActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
	}
	
	@Test
	public void midApplicationDrivesTheGameApplication() {
		MqhyApplication game = (MqhyApplication) app.getMidApplication();
		assertEquals(app.getPackageName(), game.getPackageName());
		game.registerComponentCallbacks(new ComponentCallbacks() {
			public void onConfigurationChanged(Configuration newConfig) {
				received = newConfig;
			}
			
			public void onLowMemory() {
			}
		});
		Configuration config = new Configuration();
		// MidApplication forwards the change to onMidConfigurationChanged; assertSame expects the
		// game application to hand its callbacks the very same Configuration object.
		app.onConfigurationChanged(config);
		assertSame(config, received);
	}
	
	@Test
	public void startsResumedWithTheSdkInitialisedAndWarnsOfAMissingConfigKey() {
		List<String> started = List.of("init: " + AppActivity.class.getName(), "onResume");
		assertTrue(start("").get().isResumed());
		assertEquals(started, log("MidLog"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		start("HY_APPID");
		// Without HY_APPID the activity is expected to show a message box whose text ends with the
		// missing key's name.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("HY_APPID"));
		// The second activity still initialises the SDK and resumes, so entries 2 and 3 repeat the
		// first start's two.
		assertEquals(started, log("MidLog").subList(2, 4));
	}
	
	@Test
	public void lifecycleReachesTheSdk() {
		ActivityController<AppActivity> controller = start("");
		// onStart is absent from the expected list, so only the listed callbacks are expected to
		// reach the SDK, in this order.
		controller.pause().stop().restart().start().resume().newIntent(new Intent());
		shadowOf(controller.get()).callOnActivityResult(7, 1, null);
		controller.pause().stop().destroy();
		assertEquals(List.of("onPause", "onStop", "onRestart", "onResume", "onNewIntent", "onActivityResult",
				"onPause", "onStop", "onDestroy"), sdkCallsAfterStart());
	}
	
	@Test
	public void backKeyReleaseExitsOnlyWhileTheWindowHasFocus() {
		ActivityController<AppActivity> controller = start("").windowFocusChanged(false);
		KeyEvent release = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		controller.get().dispatchKeyEvent(release);
		// A back press (ACTION_DOWN) with focus makes no SDK call either; only the release counts.
		controller.windowFocusChanged(true).get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(sdkCallsAfterStart().isEmpty());
		// With focus the release calls exit, MidSdk answers code 12 through runOnUiThread, and the
		// looper idle in sdkCallsAfterStart lets the activity finish before isFinishing is
		// checked.
		controller.get().dispatchKeyEvent(release);
		assertEquals(List.of("exit"), sdkCallsAfterStart());
		assertTrue(controller.get().isFinishing());
	}
	
	@Test
	public void roleEventsAndPayCarryTheRoleAndPayIsAnsweredUnpaid() {
		AppActivity activity = start("").get();
		activity.createRole();
		activity.enterGame();
		activity.levelUp(8);
		activity.updateRoleinfo(5, "3", "r2", 20, "Three", "Mage", 1);
		activity.payForProductID("p1", "Gems", 600, "o42");
		activity.updateRoleinfo(1, "", "r2", 21, "Three", "Mage", 1);
		// Before login userId is empty, and the "Three" and "Mage" arguments appear as serverName
		// and roleName. The pay line carries the role data from the first updateRoleinfo. Because
		// the final .* cannot cross a newline, the second updateRoleinfo call must log nothing, or
		// matches fails.
		assertTrue(String.join("\n", sdkCallsAfterStart()).matches("event 0: .*\nevent 1: .*\nevent 2: .* roleLevel=8 .*\n"
				+ "event 5: userId= roleId=r2 roleName=Mage roleLevel=20 roleVipLevel=1 serverId=3 serverName=Three .*\n"
				+ "pay: .* productId=p1 orderId=o42 price=600 .* serverId=3 roleId=r2 roleLevel=20 .* description=Gems .*"));
		// MidSdk answers every pay with code -1 ("unpaid"), and the activity must stay open.
		assertFalse(activity.isFinishing());
	}
	
	@Test
	public void loginTradesTheTokenForTheUserIdOrFailsWithoutDataAndLogoutReachesTheSdk() throws Exception {
		// Binds the port of MidConfig.URL_MID_USERID; the finally block frees it for later tests.
		HttpServer server = MidUserIdServer.start();
		try {
			AppActivity activity = start("").get();
			activity.login();
			// The token is random per login, so it is read back from MidSdk's log.
			String token = sdkCallsAfterStart().get(0).substring("login: token=".length());
			// The server derives the id from AppId and Token, so this holds only if the activity
			// sends 20001 as AppId.
			String userId = MidUserIdServer.userId("20001", token);
			assertEquals(List.of("sdkSetUserId:" + userId, "sdkLoginResult:success," + userId), gameCalls(2));
			activity.payForProductID("p1", "Gems", 600, "o42");
			// Pay is expected third after start, carrying the user id returned by the server.
			assertTrue(sdkCallsAfterStart().get(2).startsWith("pay: userId=" + userId + " "));
			activity.logout();
			assertEquals("logout: token=" + token, sdkCallsAfterStart().get(3));
			
			// With HY_MIDID removed, login is expected to report fail as the third Cocos2dxHelper
			// entry, after the two from the first login.
			start("HY_MIDID").get().login();
			assertEquals("sdkLoginResult:fail", gameCalls(3).get(2));
		} finally {
			// A delay of 0 stops the server without waiting for open exchanges.
			server.stop(0);
		}
	}
}
