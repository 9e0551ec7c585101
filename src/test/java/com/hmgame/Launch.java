package com.hmgame;

import com.android.channels.ChannelHelper;
import com.android.jni.utils.JniUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in its host, Robolectric, as Android launches it, and prints what it shows:
 * the SDK calls of the loaded channel and the app's facts. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).setup();
		System.out.println(JniUtil.getApplicationName() + " " + JniUtil.getVersion() + " started; channel "
				+ ChannelHelper.getCharge().getClass().getSimpleName() + ", release channel " + JniUtil.getChannel());
	}
}
