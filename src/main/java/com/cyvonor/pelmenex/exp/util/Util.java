package com.cyvonor.pelmenex.exp.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Locale;

public class Util {

	/**
	 * Switches the activity's resources to the language, e.g. "en", "en-us" or "zh_TW", so the
	 * dialogs' strings follow it. An empty language leaves the resources alone.
	 */
	public static void changeLanguage(Activity activity, String lang) {
		if (TextUtils.isEmpty(lang)) {
			return;
		}
		String[] parts = lang.split("[-_]");
		Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.ROOT))
				: new Locale(parts[0]);
		Resources resources = activity.getResources();
		Configuration config = resources.getConfiguration();
		config.setLocale(locale);
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetOk(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
