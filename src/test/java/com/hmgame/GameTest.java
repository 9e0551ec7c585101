/*
 * Base for the Robolectric tests: before each test it resets static state that outlives a test,
 * builds and starts AppActivity, and offers helpers to set private statics, read log lines and run
 * the main looper.
 */
package com.hmgame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.channels.ChannelHelper;
import com.android.jni.utils.JniUtil;
import com.mt.util.MtPay;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app afresh for each test, as Android launches it, with the payment stand-in unpaid. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected static final String LUA = "Cocos2dxLuaJavaBridge";
	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;

	@Before
	public void startApp() throws Exception {
		MtPay.setPaysForTest(false);
		// Both statics are cleared before the activity is built, so nothing cached by an earlier
		// test carries over into this launch.
		setStatic(ChannelHelper.class, "mCharge", null);
		setStatic(JniUtil.class, "sChannel", null);
		// setup() runs create, start and resume, so the channel has already started when a test
		// body runs.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** "tag message" of each log line with one of the tags, in order. */
	protected static List<String> logs(String... tags) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Matches tags exactly and keeps ShadowLog's order; no tags gives an empty list.
			if (Arrays.asList(tags).contains(item.tag)) {
				lines.add(item.tag + " " + item.msg);
			}
		}
		return lines;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
