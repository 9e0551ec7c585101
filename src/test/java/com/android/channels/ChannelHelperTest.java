/*
 * Checks ChannelHelper's purchase, more-games, query and process-kill paths against SDK classes
 * that only log, reading outcomes back as log lines through GameTest.logs. The outcome of each
 * MtPay payment is switched with setPaysForTest, and results reach Lua as the bridge's call and
 * release lines.
 */
package com.android.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;

import com.hmgame.GameTest;
import com.mt.util.MtPay;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class ChannelHelperTest extends GameTest {
	@Test
	public void purchaseReportsThePaymentResultToLuaOnceOnTheUiThread() {
		ShadowLog.clear();
		MtPay.setPaysForTest(true);
		ChannelHelper.purchase("{\"sdkId\":\"P1\"}", 7);
		// Lua hears nothing until the main looper runs, so the result is delivered by a posted
		// task rather than inside purchase.
		assertEquals(Arrays.asList(), logs(LUA));
		idle();
		MtPay.setPaysForTest(false);
		ChannelHelper.purchase("{\"sdkId\":\"P2\"}", 8);
		idle();
		// Each purchase gives a pay line, then one call with success or fail, then a release of
		// the same function id.
		assertEquals(Arrays.asList("MtPay pay P1", LUA + " call 7 success", LUA + " release 7", "MtPay pay P2",
				LUA + " call 8 fail", LUA + " release 8"), logs("MtPay", LUA));
	}

	@Test
	public void purchaseFailsAnEmptySdkIdAtOnceAndIgnoresNonJson() {
		ShadowLog.clear();
		ChannelHelper.purchase("{\"sdkId\":\"\"}", 9);
		ChannelHelper.purchase("not json", 10);
		idle();
		// An empty sdkId fails without any MtPay pay line, and non-JSON input leaves no line at
		// all, so function 10 is neither called nor released.
		assertEquals(Arrays.asList(LUA + " call 9 fail", LUA + " release 9"), logs("MtPay", LUA));
	}

	@Test
	public void moreGameOpensTheEgameList() {
		ChannelHelper.onMoreGame();
		assertEquals(Arrays.asList("EgamePay moreGame " + activity), logs("EgamePay"));
	}

	@Test
	public void queriesAnswerForEgameAndTheManifestChannel() {
		assertTrue(ChannelHelper.isEgamePlatform());
		assertEquals(0, ChannelHelper.getGamePersonalCfg("k"));
		assertEquals("", ChannelHelper.getGamePersonalCfgStr("k"));
		assertEquals("{}", ChannelHelper.getGamePersonalCfgObject("k"));
		assertEquals(10000000, ChannelHelper.getChannel());
	}

	@Test
	public void killProcessByNameKillsOnlyTheFirstMatch() {
		RunningAppProcessInfo other = new RunningAppProcessInfo("other", 11, null);
		RunningAppProcessInfo first = new RunningAppProcessInfo("target", 12, null);
		RunningAppProcessInfo second = new RunningAppProcessInfo("target", 13, null);
		shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(other, first, second));
		ChannelHelper.getCharge().killProcessByName("target");
		assertFalse(ShadowProcess.wasKilled(11));
		assertTrue(ShadowProcess.wasKilled(12));
		// Pids 12 and 13 share the name, and only 12, the earlier one in the list, is killed.
		assertFalse(ShadowProcess.wasKilled(13));
	}
}
