package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the cocos2d-x engine's helper; the engine's native exit is only logged. */
public class Cocos2dxHelper {
	public static void nativeExitGame() {
		Log.i("Cocos2dxHelper", "nativeExitGame");
	}
}
