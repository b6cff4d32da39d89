/*
 * Configures the expansion downloader service with the license public key, SALT and alarm receiver
 * class, the first two taken from XAPKConstant.
 */
package com.cyvonor.pelmenex.exp.obb;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.cyvonor.pelmenex.exp.util.XAPKConstant;
import com.google.android.vending.expansion.downloader.BuildConstant;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class SampleDownloaderService extends DownloaderService {
    @Override
    public void onCreate() {
        super.onCreate();
        // Android 8.0 and later need a channel for any notification, so one is created before
        // startForeground posts an empty notification that keeps the service in the foreground.
        if (BuildConstant.SDK_INT >= Build.VERSION_CODES.O) {
            String notificationChannelId = "11";
            String notificationChannelName = "download obb";
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, notificationChannelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            startForeground(11, new Notification.Builder(this, notificationChannelId).build());
        }
    }
    @Override
    public String getPublicKey() {
        return XAPKConstant.BASE64_PUBLIC_KEY;
    }
    @Override
    public byte[] getSALT() {
        return XAPKConstant.SALT;
    }
    @Override
    public String getAlarmReceiverClassName() {
        return SampleAlarmReceiver.class.getName();
    }
}
