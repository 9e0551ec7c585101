/*
 * Static facade that holds one channel implementation, chosen at runtime from the app's manifest
 * meta-data, and forwards purchase, lifecycle, exit and config calls to it. ctor has to succeed
 * before the forwarding methods do anything. Until then the shared field stays null, and each
 * forwarding method either does nothing or returns a fixed default: false, 0, an empty string or
 * "{}". purchase switches to the main looper before calling the implementation, which reports the
 * result to script code through the callback id. getChannel reads its value straight from
 * meta-data and never touches the instance.
 */
package com.android.channels;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.jni.utils.JniUtil;

public class ChannelHelper {
	/**
	 * Set by ctor and read by every forwarding method; null means no implementation is loaded.
	 */
	private static IChannel mCharge = null;

	/**
	 * Builds the implementation only while the field is null, so later calls keep the existing
	 * instance and a failed attempt can be retried.
	 */
	public static void ctor(Context context) {
		if (mCharge == null) {
			try {
				String pkgName = context.getPackageName();
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
				// The channel implementation class is picked from the "flavor" meta-data
				String flavor = info.metaData.getString("flavor");
				// The class name is the flavor plus "Channel", so flavor "Egame" loads
				// EgameChannel; the class needs a public no-arg constructor for newInstance.
				Class<?> cls = Class.forName("com.android.channels." + flavor + "Channel");
				mCharge = (IChannel) cls.newInstance();
			} catch (Exception e) {
				// Any failure is shown as a toast and swallowed, including missing meta-data, a
				// missing flavor (which yields the name "nullChannel"), an unknown class or a
				// failed cast.
				Toast.makeText(JniUtil.gameContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

		}
	}

	public static void init() {
		if (mCharge != null) {
			mCharge.init();
		}
	}

	/**
	 * Each call creates a Handler bound to the main looper, so the implementation's purchase runs
	 * on the UI thread whatever thread calls this; cbId is captured by the handler, while
	 * productInfo travels in msg.obj.
	 */
	public static void purchase(final String productInfo, final int cbId) {
		Handler handler = new Handler(JniUtil.gameContext().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The null check happens when the message runs, not when it is posted, so with no
				// implementation the purchase is dropped and cbId gets no callback.
				if (mCharge != null) {
					mCharge.purchase((String) msg.obj, cbId);
				}
			}
		};
		Message msg = handler.obtainMessage();
		msg.obj = productInfo;
		handler.sendMessage(msg);
	}

	public static IChannel getCharge() {
		return mCharge;
	}

	public static void onChargeResume() {
		if (mCharge != null) {
			mCharge.onChargeResume();
		}
	}

	public static void onChargePause() {
		if (mCharge != null) {
			mCharge.onChargePause();
		}
	}

	public static void onChargeStart() {
		if (mCharge != null) {
			mCharge.onChargeStart();
		}
	}

	public static void onChargeRestart() {
		if (mCharge != null) {
			mCharge.onChargeRestart();
		}
	}

	public static void onChargeStop() {
		if (mCharge != null) {
			mCharge.onChargeStop();
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mCharge != null) {
			mCharge.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		if (mCharge != null) {
			mCharge.onConfigurationChanged(newConfig);
		}
	}

	public static void onNewIntent(Intent intent) {
		if (mCharge != null) {
			mCharge.onNewIntent(intent);
		}
	}

	public static void onChargeDestroy() {
		if (mCharge != null) {
			mCharge.onChargeDestroy();
		}
	}

	/**
	 * True means the implementation has taken over the exit flow. False, including when nothing is
	 * loaded, makes JniUtil.confirmExit show its own dialog.
	 */
	public static boolean exitHandle() {
		return mCharge != null ? mCharge.onExit() : false;
	}

	public static void onMoreGame() {
		if (mCharge != null) {
			mCharge.onMoreGame();
		}
	}

	public static boolean isEgamePlatform() {
		return mCharge != null ? mCharge.isEgamePlatform() : false;
	}

	public static int getGamePersonalCfg(String key) {
		return mCharge != null ? mCharge.getGamePersonalCfg(key) : 0;
	}

	public static String getGamePersonalCfgStr(String key) {
		return mCharge != null ? mCharge.getGamePersonalCfgStr(key) : "";
	}

	public static String getGamePersonalCfgObject(String key) {
		return mCharge != null ? mCharge.getGamePersonalCfgObject(key) : "{}";
	}

	/**
	 * Reads the integer EGAME_CHANNEL from application meta-data. It gives 0 when the key is
	 * absent or the package lookup fails.
	 */
	public static int getChannel() {
		int ret = 0;
		try {
			String pkgName = JniUtil.gameContext().getPackageName();
			ApplicationInfo info = JniUtil.gameContext().getPackageManager().getApplicationInfo(pkgName,
					PackageManager.GET_META_DATA);
			ret = info.metaData.getInt("EGAME_CHANNEL", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;

	}
}
