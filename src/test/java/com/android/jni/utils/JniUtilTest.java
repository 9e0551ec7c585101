/*
 * Exercises JniUtil's static helpers inside the app that GameTest starts: exit prompts, manifest
 * and asset facts, telephony and network queries, intents, vibration and the clipboard. Each test
 * sets Android state through Robolectric shadows, calls JniUtil, and checks the shadows or log
 * lines. Dialogs and Lua results need idle() because they arrive through the main looper.
 */
package com.android.jni.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.channels.ChannelHelper;
import com.hmgame.GameTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTelephonyManager;

public class JniUtilTest extends GameTest {
	/**
	 * Shows the prompt and returns the newest dialog; idle() lets any task posted to the main
	 * looper show the dialog before it is fetched.
	 */
	private static AlertDialog confirmExit() {
		JniUtil.confirmExit("Quit?", "Leave now?", "Yes", "No");
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * idle() after the click lets whatever the button's callback posts, such as a second prompt,
	 * take effect before the test checks.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void exitWithoutChannelAsksWithTheGivenTexts() throws Exception {
		// With no channel, confirmExit shows its own dialog with the given texts, and only the
		// positive button finishes the activity and kills the app's own process.
		setStatic(ChannelHelper.class, "mCharge", null);
		AlertDialog dialog = confirmExit();
		assertEquals("Quit?", shadowOf(dialog).getTitle().toString());
		assertEquals("Leave now?", shadowOf(dialog).getMessage().toString());
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		click(confirmExit(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void egameExitAsksTwiceAndCancellingEitherKeepsTheGame() {
		AlertDialog egamePrompt = confirmExit();
		// With the Egame channel the title is empty rather than the "Quit?" passed in, and
		// cancelling this prompt opens no further dialog.
		assertEquals("", shadowOf(egamePrompt).getTitle().toString());
		click(egamePrompt, AlertDialog.BUTTON_NEGATIVE);
		assertSame(egamePrompt, ShadowAlertDialog.getLatestAlertDialog());
		click(confirmExit(), AlertDialog.BUTTON_POSITIVE);
		AlertDialog secondPrompt = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the first prompt leads to a second, different prompt, and cancelling that one
		// also keeps the activity running.
		assertNotSame(egamePrompt, secondPrompt);
		click(secondPrompt, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		// The only MtPay line is the start from launch, so neither prompt reached MtPay's exit.
		assertEquals(Arrays.asList("MtPay start " + activity), logs("MtPay"));
	}

	@Test
	public void channelComesFromTheAsset() {
		// A name, unlike ChannelHelper.getChannel, which gives the manifest number 10000000.
		assertEquals("Egame", JniUtil.getChannel());
	}

	@Test
	public void appFactsComeFromTheManifest() {
		assertEquals("HM Game", JniUtil.getApplicationName());
		assertEquals("1.2.0", JniUtil.getVersion());
		assertEquals(3, JniUtil.getVersionCode());
		// Robolectric's package manager serves no icon by package name until one is set: set the manifest's.
		Drawable icon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
		shadowOf(activity.getPackageManager()).setApplicationIcon("com.hmgame", icon);
		// getIcon returns the very drawable registered above.
		assertNotEquals(0, activity.getApplicationInfo().icon);
		assertSame(icon, JniUtil.getIcon());
		assertEquals("", JniUtil.getSdkName());
	}

	@Test
	public void deviceFactsAndCarrierByImsiPrefix() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1d");
		ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
		telephony.setDeviceId("imei1");
		telephony.setSimSerialNumber("iccid1");
		ShadowBuild.setModel("A B 1");
		assertEquals("a1d", JniUtil.getDeviceId());
		assertEquals("imei1", JniUtil.getImei());
		assertEquals("iccid1", JniUtil.getIccid());
		// Spaces in the model become underscores: "A B 1" reads as A_B_1.
		assertEquals("A_B_1", JniUtil.getModel());
		// The carrier follows the IMSI's first five digits: 46000 and 46002 give CM, 46001 gives
		// CU, 46003 gives CT, while 31026 or a null IMSI gives Unknown.
		String[][] carriers = { { "460001", "CM" }, { "460021", "CM" }, { "460011", "CU" }, { "460031", "CT" },
				{ "310260", "Unknown" }, { null, "Unknown" } };
		for (String[] carrier : carriers) {
			telephony.setSubscriberId(carrier[0]);
			assertEquals(carrier[0], JniUtil.getImsi());
			assertEquals(carrier[0], carrier[1], JniUtil.getProvider());
		}
	}

	@Test
	public void networkTypePrefersConnectedWifi() {
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, true);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
		// The active network is mobile, yet a connected wifi entry still yields W.
		shadowOf(connectivity).setActiveNetworkInfo(mobile);
		assertEquals("W", JniUtil.getNetworkType());
		assertTrue(JniUtil.isNetworkAvailable());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
		// Once wifi is disconnected, the connected mobile entry gives G.
		assertEquals("G", JniUtil.getNetworkType());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With both entries disconnected and no active network, the type is None and
		// isNetworkAvailable is false.
		assertEquals("None", JniUtil.getNetworkType());
		assertFalse(JniUtil.isNetworkAvailable());
	}

	/**
	 * Builds an entry whose detailed state, connected flag and state agree, with subtype 0.
	 */
	private static NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, connected,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void linksOpenAndDialCalls() {
		// dial starts ACTION_CALL with a tel: URI, while openUrl and link both start ACTION_VIEW
		// with the given URL.
		JniUtil.openUrl("http://example.org/a");
		JniUtil.link("http://example.org/b");
		JniUtil.dial("10086");
		// The latest started comes first.
		for (String[] expected : new String[][] { { Intent.ACTION_CALL, "tel:10086" },
				{ Intent.ACTION_VIEW, "http://example.org/b" }, { Intent.ACTION_VIEW, "http://example.org/a" } }) {
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(expected[0], started.getAction());
			assertEquals(expected[1], started.getDataString());
		}
	}

	@Test
	public void vibratesThePatternOnce() {
		JniUtil.vibrat();
		Vibrator vibrator = activity.getApplication().getSystemService(Vibrator.class);
		// A 100 ms wait and then a 600 ms buzz; a repeat of -1 means the pattern plays once.
		assertArrayEquals(new long[] { 100, 600 }, shadowOf(vibrator).getPattern());
		assertEquals(-1, shadowOf(vibrator).getRepeat());
	}

	@Test
	public void clipboardTextGoesToLuaOnce() {
		ShadowLog.clear();
		JniUtil.setClipboardText("code 42");
		JniUtil.getClipboardText(5);
		// Clearing the clip makes the next read hand Lua an empty string instead of skipping the
		// call.
		activity.getSystemService(ClipboardManager.class).clearPrimaryClip();
		JniUtil.getClipboardText(6);
		// Each read calls its Lua function once and then releases it.
		assertEquals(Arrays.asList(LUA + " call 5 code 42", LUA + " release 5", LUA + " call 6 ", LUA + " release 6"),
				logs(LUA));
	}
}
