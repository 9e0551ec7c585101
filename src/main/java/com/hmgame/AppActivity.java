/*
 * Runs the game on the cocos2d-x activity and passes each Android life-cycle callback, activity
 * result, new intent and configuration change to ChannelHelper, always after the superclass has
 * handled it. onCreate publishes the instance through getContext before handing it to
 * ChannelHelper, so code reached from ctor or init can already find the activity.
 */
package com.hmgame;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.android.channels.ChannelHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: loads the payment channel on create and forwards its life to it.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * Written only in onCreate and not cleared on destroy, so after onDestroy getContext still
	 * returns that activity.
	 */
	private static AppActivity sContext = null;

	/** The running activity, or null before one exists. */
	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		ChannelHelper.ctor(this);
		ChannelHelper.init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ChannelHelper.onChargeStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Android calls onRestart before onStart, so the channel hears restart first and then
		// start.
		ChannelHelper.onChargeRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChannelHelper.onChargeResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ChannelHelper.onChargePause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ChannelHelper.onChargeStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChannelHelper.onChargeDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ChannelHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ChannelHelper.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ChannelHelper.onConfigurationChanged(newConfig);
	}
}
