/*
 * Starts the activity as GameTest does and checks what reaches the channel's SDK classes: the
 * channel chosen at launch, the fallbacks when the flavor names no class, and the order of
 * life-cycle calls.
 */
package com.hmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.channels.ChannelHelper;
import com.android.channels.EgameChannel;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AppActivityTest extends GameTest {
	@Test
	public void startLoadsTheManifestChannelAndStartsItsSdk() {
		// The manifest's flavor selects EgameChannel, and launching starts MtPay once with the
		// activity.
		assertTrue(ChannelHelper.getCharge() instanceof EgameChannel);
		assertEquals(Arrays.asList("MtPay start " + activity), logs("MtPay"));
	}

	@Test
	public void unknownFlavorToastsAndEveryForwarderFallsBack() throws Exception {
		setStatic(ChannelHelper.class, "mCharge", null);
		// The flavor is changed before a second activity is built, so only that build sees Nope.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.hmgame").applicationInfo.metaData
				.putString("flavor", "Nope");
		ShadowLog.clear();
		Robolectric.buildActivity(AppActivity.class).setup().pause().resume().destroy();
		// The toast shows the name built from the flavor, and no channel is kept.
		assertEquals("com.android.channels.NopeChannel", ShadowToast.getTextOfLatestToast());
		assertNull(ChannelHelper.getCharge());
		assertFalse(ChannelHelper.isEgamePlatform());
		assertEquals(0, ChannelHelper.getGamePersonalCfg("k"));
		assertEquals("", ChannelHelper.getGamePersonalCfgStr("k"));
		assertEquals("{}", ChannelHelper.getGamePersonalCfgObject("k"));
		ChannelHelper.purchase("{\"sdkId\":\"P1\"}", 4);
		ChannelHelper.onMoreGame();
		idle();
		// With no channel, queries return their defaults, and purchase and more-games reach no SDK
		// and no Lua.
		assertEquals(Arrays.asList(), logs("MtPay", "ControlCenter", "Utils", "EgamePay", LUA));
	}

	@Test
	public void lifeReachesTheChannelSdkInOrder() {
		ShadowLog.clear();
		Intent data = new Intent("result");
		Intent intent = new Intent("again");
		controller.pause().resume().pause().stop().restart();
		activity.onActivityResult(1, Activity.RESULT_OK, data);
		activity.onNewIntent(intent);
		controller.destroy();
		// Utils hears only pause and resume, stop adds no line, and restart is followed by start,
		// as Android orders them.
		assertEquals(Arrays.asList("Utils onPause", "ControlCenter onPause", "Utils onResume", "ControlCenter onResume",
				"Utils onPause", "ControlCenter onPause", "ControlCenter onRestart", "ControlCenter onStart",
				"ControlCenter onActivityResult " + data, "ControlCenter onNewIntent " + intent, "ControlCenter onDestroy"),
				logs("ControlCenter", "Utils"));
	}
}
