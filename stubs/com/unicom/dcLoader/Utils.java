package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

/** Stand-in for the carrier SDK's life-cycle hooks; each call is only logged. */
public class Utils {
	private static final Utils sInstance = new Utils();

	public static Utils getInstances() {
		return sInstance;
	}

	public void onPause(Context context) {
		Log.i("Utils", "onPause");
	}

	public void onResume(Context context) {
		Log.i("Utils", "onResume");
	}
}
