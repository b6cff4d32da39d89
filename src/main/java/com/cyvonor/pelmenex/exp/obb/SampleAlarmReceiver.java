package com.cyvonor.pelmenex.exp.obb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cyvonor.pelmenex.exp.util.LogUtil;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * Named by SampleDownloaderService: when the downloader's alarm fires, the download service is
 * started again if the files are still needed.
 */
public class SampleAlarmReceiver extends BroadcastReceiver {
	private static final String TAG = SampleAlarmReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, SampleDownloaderService.class);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(TAG, "Cannot find own package", e);
		}
	}
}
