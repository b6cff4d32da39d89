package com.cyvonor.pelmenex.exp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file, e.g. "pelmenex", which keeps whether the OBB has been unzipped.
 */
public class SharedPrefUtil {
	private final SharedPreferences preferences;

	public SharedPrefUtil(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void setSharedBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getSharedBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}
}
