// Stand-in for the Play APK-expansion downloader library's impl.DownloaderService. Like the
// library it asks the licence check first; the licensing stand-in always refuses, so the service
// reports the unlicensed failure state to its client and stops.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.APKExpansionPolicy;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

/**
 * Never downloads a file or reports progress, unlike the library's service. Each start sends
 * FETCHING_URL and then one failure state from the licence callback, and a client that registers
 * later is sent the latest state.
 */
public abstract class DownloaderService extends Service {
    private static final String TAG = "DownloaderService";

    private int state;
    private Messenger client;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
                    client = msg.replyTo;
                    if (state != 0) {
                        sendState();
                    }
                    break;
                case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE_DOWNLOAD:
                    // No transfer starts without a licence, so there is nothing to pause.
                    break;
                default:
                    break;
            }
        }
    });

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    /**
     * This stub never calls this; the library uses it to schedule its retry alarms.
     */
    public abstract String getAlarmReceiverClassName();

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, final int flags, final int startId) {
        setState(IDownloaderClient.STATE_FETCHING_URL);
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        APKExpansionPolicy policy = new APKExpansionPolicy(this,
                new AESObfuscator(getSALT(), getPackageName(), androidId));
        policy.resetPolicy();
        new LicenseChecker(this, policy, getPublicKey()).checkAccess(new LicenseCheckerCallback() {
            @Override
            public void allow(int reason) {
                // No download server stands behind this stand-in to fetch the licensed files from.
                setState(IDownloaderClient.STATE_FAILED_FETCHING_URL);
                stopSelf(startId);
            }

            @Override
            public void dontAllow(int reason) {
                setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
                stopSelf(startId);
            }

            @Override
            public void applicationError(int errorCode) {
                setState(IDownloaderClient.STATE_FAILED_FETCHING_URL);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void setState(int newState) {
        state = newState;
        sendState();
    }

    private void sendState() {
        if (client == null) {
            return;
        }
        try {
            client.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, state, 0));
        } catch (RemoteException e) {
            Log.w(TAG, e);
        }
    }
}
