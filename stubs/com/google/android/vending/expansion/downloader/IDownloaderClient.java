// Stand-in for the Play APK-expansion downloader library's IDownloaderClient: the client side the
// download service reports its state to, with the states this stand-in reports.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient {
    int STATE_FETCHING_URL = 1;
    int STATE_COMPLETED = 2;
    int STATE_FAILED_FETCHING_URL = 3;
    int STATE_FAILED_UNLICENSED = 4;

    void onServiceConnected(Messenger m);

    void onDownloadStateChanged(int newState);

    void onDownloadProgress(DownloadProgressInfo progress);
}
