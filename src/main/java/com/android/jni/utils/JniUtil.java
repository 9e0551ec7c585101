/*
 * Static helpers for app metadata, device and network info, intents, vibration, exit confirmation
 * and clipboard access, with two native entry points declared. Most helpers reach the system
 * through gameContext, gameActivity or getContext, which all read AppActivity's current context;
 * only gameContext falls back to the GameApplication instance when no activity context is set.
 * getChannel reads a channel name from assets and caches it. confirmExit gives ChannelHelper the
 * first chance to handle exit before showing its own dialog. Clipboard reads answer through a Lua
 * callback id on the UI thread.
 */
package com.android.jni.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.channels.ChannelHelper;
import com.hmgame.AppActivity;
import com.hmgame.GameApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class JniUtil {
	/**
	 * Cached by getChannel after the first resolution; null means it has not been resolved yet.
	 */
	private static String sChannel = null;
	private static String sSdkName = null;

	public static native void cocosExitGame();

	/**
	 * Resolves the channel once and caches it. The assets file channel.conf is decoded as GB2312
	 * JSON and its "channel" field is used; any error, such as a missing file or key, falls back
	 * to "Free".
	 */
	public static String getChannel() {
		if (sChannel == null) {
            InputStream is;
            try {
                is = gameContext().getAssets().open("channel.conf");
                // The buffer is sized from available() and filled by a single read call.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String text = new String(buffer, "GB2312");
                JSONObject  json = new JSONObject(text);
                sChannel = json.getString("channel");
            } catch (Exception e) {
                sChannel = "Free";
                e.printStackTrace();
            }
            
            // MobileMM builds may override the channel from mmiap.xml
            if (sChannel.equals("MobileMM")) {
				is = gameContext().getClass().getClassLoader().getResourceAsStream("mmiap.xml");
				String channelStr = "";
				if (is != null) {
					StringBuilder builder = new StringBuilder();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
					try {
						// readLine strips line breaks, so lines are joined directly; a read error
						// keeps whatever was built so far.
						while (bufferedReader.ready()) {
							builder.append(bufferedReader.readLine());
						}
						bufferedReader.close();
					} catch (IOException e) {
					}
					channelStr = builder.toString();
				}
				if (!channelStr.equals("")) {
					try {
						XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
						XmlPullParser xmlParser = factory.newPullParser();
						xmlParser.setInput(new ByteArrayInputStream(channelStr.getBytes()), "utf-8");
						int evtType = xmlParser.getEventType();
						// Walks every parser event, and the text of each <channel> element
						// replaces sChannel, so with <channel>A</channel> the result is "A" and
						// the last such element wins.
						while (evtType != XmlPullParser.END_DOCUMENT) {
							switch (evtType) {
							case XmlPullParser.START_TAG:
								String tag = xmlParser.getName();
								if ("channel".equals(tag)) {
									sChannel = xmlParser.nextText();
								}
								break;
							}
							evtType = xmlParser.next();
						}
					} catch (XmlPullParserException | IOException e) {
						// A parse error resets the value to "MobileMM", even if an earlier
						// <channel> element was already read.
						sChannel = "MobileMM";
					}

				}
			}
		}

		return sChannel;
	}

	public static String getSdkName() {
		return "";
	}

	public static String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = gameActivity().getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(gameActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}

	/**
	 * Matches the start of the SIM subscriber ID against four fixed prefixes; a null ID (for
	 * example when no SIM is readable) or an unlisted prefix gives "Unknown".
	 */
	public static String getProvider() {
		TelephonyManager telManager = (TelephonyManager) gameContext().getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		if (null != imsi) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				return "CM";
			} else if (imsi.startsWith("46001")) {
				return "CU";
			} else if (imsi.startsWith("46003")) {
				return "CT";
			}
		}
		return "Unknown";
	}

	public native static String getLocalString(String key);

	/**
	 * Prefers AppActivity's context and uses the application instance only while that is null, so
	 * helpers built on it still have a context when no activity context is set.
	 */
	public static Context gameContext() {
		return AppActivity.getContext() == null ? GameApplication.getInstance() : AppActivity.getContext();
	}

	public static Context getContext() {
		return AppActivity.getContext();
	}

	/**
	 * Casts AppActivity's context with no fallback, so this returns null when none is set.
	 */
	public static Activity gameActivity() {
		return (Activity) AppActivity.getContext();
	}
	
	public static void openUrl(String url){
		Uri uri =Uri.parse(url);
        gameContext().startActivity(new Intent(Intent.ACTION_VIEW,uri));
	}

	public static String getVersion() {
		PackageManager packageManager = gameContext().getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(gameContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// A failed lookup falls back to "1.0"; getVersionCode falls back to 1 the same way.
		if (packInfo != null) {
			return packInfo.versionName;
		} else {
			return "1.0";
		}
	}
	
	public static int getVersionCode(){
		PackageManager packageManager = gameContext().getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(gameContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (packInfo != null) {
			return packInfo.versionCode;
		} else {
			return 1;
		}
	}
	
	public static Drawable getIcon(){
		PackageManager packageManager = gameContext().getPackageManager();
		Drawable drawable = null;
		try{
			drawable = packageManager.getApplicationIcon(gameContext().getPackageName());
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		
		return drawable;
	}
	
	public static String getDeviceId() {
		return Settings.Secure.getString(gameContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	public static String getImei(){
		TelephonyManager tm=(TelephonyManager)gameContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	public static String getImsi(){
		TelephonyManager tm=(TelephonyManager)gameContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
	
	public static String getIccid(){
		TelephonyManager tm=(TelephonyManager)gameContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
	}
	
	public static String getModel(){
		// Spaces become underscores, e.g. "Model X 2" becomes "Model_X_2".
		return Build.MODEL.replace(' ', '_');
	}
	
	public static boolean isNetworkAvailable(){
		ConnectivityManager connMgr = (ConnectivityManager) gameContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// True only when there is an active network and it reports itself available; no active
		// network gives false.
		return networkInfo != null && networkInfo.isAvailable();
	}
	
	public static String getNetworkType(){
		ConnectivityManager connMgr = (ConnectivityManager) gameContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Wi-Fi is checked first, so a device connected on both reports "W"; "G" means only the
        // mobile network is connected.
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo gprs = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)
            return "W";
        else if (gprs != null && gprs.getState() == NetworkInfo.State.CONNECTED)
        	return "G";    
        else
        	return "None";
	}
	
	public static void dial(String phoneNum){
		// ACTION_CALL places the call directly instead of opening the dialer, and it needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
		gameActivity().startActivity(intent);
	}
	
	public static void vibrat(){
		Vibrator vibrator = (Vibrator) gameActivity().getApplication().getSystemService(
                Context.VIBRATOR_SERVICE);
		// The pattern waits 100 ms and then vibrates for 600 ms; a repeat index of -1 plays it
		// once.
		long[] pattern = {100,600};
        vibrator.vibrate(pattern, -1);
	}
	
	public static void link(String url){
		Uri uri =Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        // Unlike openUrl, this starts the intent from the activity context, with no application
        // fallback.
        getContext().startActivity(intent);
	}
	
	/**
	 * Posts to the main looper so the dialog is built on the UI thread. The channel gets the first
	 * chance through ChannelHelper.exitHandle, and the dialog appears only when that returns
	 * false.
	 */
	public static void confirmExit(final String tip, final String exitTip, final String confirm, final String cancel){
		Handler handler = new Handler(gameContext().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (!ChannelHelper.exitHandle()) {
		            AlertDialog.Builder builder = new AlertDialog.Builder(JniUtil.getContext());
		            builder.setTitle(tip) ;
		            builder.setMessage(exitTip);
		            builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                	// Finishing the activity and then killing this process ends the app;
		                	// the negative button only closes the dialog.
		                	gameActivity().finish();
		                	android.os.Process.killProcess(android.os.Process.myPid());
		                }
		            }).setNegativeButton(cancel,new DialogInterface.OnClickListener() {              
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                }
		            }).create().show();
		        }
			}

		};
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Reads on the UI thread and always answers cbId once, then releases the Lua function. An
	 * empty clipboard, or one with no text, answers with an empty string.
	 */
	public static void getClipboardText(final int cbId){
		gameActivity().runOnUiThread(new Runnable(){
			public void run(){
				String text = "";
				// Honeycomb (level 11) itself takes the legacy android.text branch.
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB)
				{
					ClipboardManager clipboard = (ClipboardManager) gameContext().getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData cd = clipboard.getPrimaryClip();

					if(cd !=null && cd.getItemCount()>0){
						// Only the first item is read; an item without text, such as a URI-only
						// clip, leaves the result empty.
						ClipData.Item item = cd.getItemAt(0);
						CharSequence itemText = item.getText();
						if (itemText != null) {
							text = itemText.toString();
						}
					}
				}else{
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) gameContext().getSystemService(Context.CLIPBOARD_SERVICE);
					CharSequence clipText = clipboard.getText();
					if (clipText != null) {
						text = clipText.toString();
					}
				}
				
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(cbId, text);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(cbId);
			}
		});
	}
	
	/**
	 * Writes on the UI thread, using the framework ClipboardManager above Honeycomb and the legacy
	 * android.text one otherwise; "Label" is only the clip's description.
	 */
	public static void setClipboardText(final String text){
		gameActivity().runOnUiThread(new Runnable(){
			public void run(){
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB)
				{
					ClipboardManager clipboard = (ClipboardManager)gameContext().getSystemService(Context.CLIPBOARD_SERVICE);
			        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));
				}
				else
				{
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) gameContext().getSystemService(Context.CLIPBOARD_SERVICE);
			        clipboard.setText(text);
				}
			}
		});
	}	
	
}
