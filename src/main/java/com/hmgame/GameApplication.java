package com.hmgame;

import android.app.Application;

/** The game's application; JniUtil.gameContext() falls back to it before an activity exists. */
public class GameApplication extends Application {
	private static GameApplication sInstance = null;

	public static GameApplication getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}
}
