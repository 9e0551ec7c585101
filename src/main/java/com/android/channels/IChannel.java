/*
 * Base type for channel implementations. init, purchase and purchaseCancel are abstract; the
 * lifecycle hooks, exit, config getters and getChannel default to no-ops or fixed values that
 * subclasses may override. purchaseProcess is the shared way to deliver a purchase result to
 * script code: it passes "success" or "fail" to the Lua function registered under cbId on the GL
 * thread, then releases that function. killProcessByName is a helper for stopping a running
 * process by its exact name.
 */
package com.android.channels;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.android.jni.utils.JniUtil;
import com.hmgame.AppActivity;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public abstract class IChannel {
	public abstract void init();

	public abstract void purchase(final String productInfo, final int cbId);

	public abstract void purchaseCancel(int tag);

	public static void purchaseFinished() {
	}

	public static void purchaseCanceled(int tag) {
	}

	/**
	 * The result is posted to the GL thread, whatever thread the payment SDK answered on. The Lua
	 * function is released right after the call, so each cbId is answered here only once.
	 */
	public static void purchaseProcess(final String productId, final int cbId, final boolean result) {
		((AppActivity) JniUtil.gameActivity()).runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(cbId, result ? "success" : "fail");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(cbId);
			}
		});
	}

	public void onChargeResume() {
	}

	public void onChargePause() {
	}

	public void onChargeStart() {
	}

	public void onChargeRestart() {
	}

	public void onChargeStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void release() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onChargeDestroy() {
	}

	/**
	 * Scans the running app processes and kills the first one whose name matches exactly. A null
	 * process list or no match does nothing, and every name scanned is logged.
	 */
	public void killProcessByName(String processName) {
		ActivityManager activityMgr = (ActivityManager) JniUtil.gameContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procs = activityMgr.getRunningAppProcesses();
		if(procs != null){
			for (ActivityManager.RunningAppProcessInfo procInfo : procs) {
				Log.d("cocos2d", procInfo.processName);
				if(TextUtils.equals(procInfo.processName, processName)){
					android.os.Process.killProcess(procInfo.pid);
					break;
				}
			}
		}
	}

	/**
	 * The default false tells ChannelHelper.exitHandle callers to show their own exit dialog.
	 */
	public boolean onExit() {
		return false;
	}

	public void onMoreGame() {
	}

	public boolean isEgamePlatform() {
		return false;
	}

	public int getGamePersonalCfg(String key) {
		return 0;
	}

	public String getGamePersonalCfgStr(String key) {
		return "";
	}

	/**
	 * The default is an empty JSON object string, so parsing it gives an empty object.
	 */
	public String getGamePersonalCfgObject(String key) {
		return "{}";
	}

	public int getChannel()
	{
		return 0;
	}
}
