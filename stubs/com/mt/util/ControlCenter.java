/*
 * Tests match these tags and messages exactly, so editing one breaks AppActivityTest.
 */
package com.mt.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/** Stand-in for the payment SDK's life-cycle hooks; each call is only logged. */
public class ControlCenter {
	public static void onStart(Activity activity) {
		Log.i("ControlCenter", "onStart");
	}

	public static void onRestart(Activity activity) {
		Log.i("ControlCenter", "onRestart");
	}

	public static void onResume(Activity activity) {
		Log.i("ControlCenter", "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i("ControlCenter", "onPause");
	}

	public static void onDestroy(Activity activity) {
		Log.i("ControlCenter", "onDestroy");
	}

	public static void onActivityResult(Activity activity, Intent data) {
		Log.i("ControlCenter", "onActivityResult " + data);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		Log.i("ControlCenter", "onNewIntent " + intent);
	}
}
