/*
 * Channel implementation that sends purchases and lifecycle events to the payment SDKs it imports
 * and reports results back through IChannel.purchaseProcess. purchase parses the product JSON for
 * an sdkId, hands it to MtPay and maps each outcome to a success or fail callback. The lifecycle
 * hooks call the base no-ops first and then forward to ControlCenter, and resume and pause also
 * forward to Utils. onExit chains two SDK exit flows before ending the process, and init starts
 * MtPay with the game activity.
 */
package com.android.channels;

import android.content.Intent;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;

import com.android.jni.utils.JniUtil;
import com.mt.pay.PayCallBack;
import com.mt.util.ControlCenter;
import com.mt.util.MtPay;
import com.unicom.dcLoader.Utils;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EgameChannel extends IChannel {

	@Override
	public void init() {
		MtPay.start(JniUtil.gameActivity());
	}

	@Override
	public void purchase(final String productInfo, final int cbId) {
		try {

			// productInfo must be a JSON object with a string sdkId, e.g. {"sdkId":"001"} pays for
			// "001". Any other input throws and is only logged, so the Lua function for cbId is
			// never called.
			JSONTokener jsonParser = new JSONTokener(productInfo);
			final String sdkId = ((JSONObject) jsonParser.nextValue()).getString("sdkId");

			// getString never returns null here, so in practice this branch catches an empty sdkId
			// and reports failure at once without calling MtPay.
			if (sdkId != null && sdkId.length() > 0) {
				MtPay.pay(JniUtil.gameActivity(), sdkId, new PayCallBack() {

					// Cancel and fail both report "fail" to the script; only onSuccess reports
					// "success".
					@Override
					public void onCancel(String message) {
						purchaseProcess(sdkId, cbId, false);
					}

					@Override
					public void onFail(String message) {
						purchaseProcess(sdkId, cbId, false);
					}

					@Override
					public void onSuccess(String message) {
						purchaseProcess(sdkId, cbId, true);
					}

				});
			} else {
				purchaseProcess(sdkId, cbId, false);
			}
		} catch (Exception e) {
			Log.e("PayException:", e.getMessage());
		}
	}

	@Override
	public void purchaseCancel(int tag) {
	}

	@Override
	public void onChargeResume() {
		super.onChargeResume();
		// Utils gets the context while ControlCenter gets the activity; the base hook runs first
		// in each override.
		Utils.getInstances().onResume(JniUtil.gameContext());
		ControlCenter.onResume(JniUtil.gameActivity());
	}

	@Override
	public void onChargePause() {
		super.onChargePause();
		Utils.getInstances().onPause(JniUtil.gameContext());
		ControlCenter.onPause(JniUtil.gameActivity());
	}

	@Override
	public void onChargeStart() {
		super.onChargeStart();
		ControlCenter.onStart(JniUtil.gameActivity());
	}

	@Override
	public void onChargeRestart() {
		super.onChargeRestart();
		ControlCenter.onRestart(JniUtil.gameActivity());
	}

	@Override
	public void onChargeStop() {
		super.onChargeStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ControlCenter.onActivityResult(JniUtil.gameActivity(), data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ControlCenter.onNewIntent(JniUtil.gameActivity(), intent);
	}

	@Override
	public void onChargeDestroy() {
		super.onChargeDestroy();
		ControlCenter.onDestroy(JniUtil.gameActivity());
	}

	/**
	 * Returns true at once so that ChannelHelper.exitHandle skips the default dialog. The real
	 * exit happens later, and only after EgamePay calls exit() and GameInterface then reports a
	 * confirmed exit.
	 */
	@Override
	public boolean onExit() {
		EgamePay.exit(JniUtil.gameActivity(), new EgameExitListener() {

			@Override
			public void exit() {
				GameInterface.exit(JniUtil.gameContext(), new GameInterface.GameExitCallback() {

					@Override
					public void onConfirmExit() {
						// MtPay is shut down before System.exit ends the process.
						MtPay.exit(JniUtil.gameActivity());
						System.exit(0);
						Cocos2dxHelper.nativeExitGame();
					}

					// Cancelling at either stage does nothing, so the game keeps running.
					@Override
					public void onCancelExit() {
						
					}
				});
			}

			@Override
			public void cancel() {
				
			}
		});
		return true;
	}

	@Override
	public void onMoreGame() {
		EgamePay.moreGame(JniUtil.gameActivity());
	}

	/**
	 * Makes ChannelHelper.isEgamePlatform report true whenever this class is the loaded channel.
	 */
	@Override
	public boolean isEgamePlatform() {
		return true;
	}

}
