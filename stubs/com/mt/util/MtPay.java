package com.mt.util;

import android.app.Activity;
import android.util.Log;

import com.mt.pay.PayCallBack;

/**
 * Stand-in for the payment SDK. It answers unpaid: every payment fails unless a test's own call to
 * setPaysForTest(true) lets it succeed.
 */
public class MtPay {
	private static boolean sPays = false;

	/** For tests only. */
	public static void setPaysForTest(boolean pays) {
		sPays = pays;
	}

	public static void start(Activity activity) {
		Log.i("MtPay", "start " + activity);
	}

	public static void exit(Activity activity) {
		Log.i("MtPay", "exit " + activity);
	}

	public static void pay(Activity activity, String sdkId, PayCallBack callBack) {
		Log.i("MtPay", "pay " + sdkId);
		if (sPays) {
			callBack.onSuccess(sdkId);
		} else {
			callBack.onFail("unpaid " + sdkId);
		}
	}
}
