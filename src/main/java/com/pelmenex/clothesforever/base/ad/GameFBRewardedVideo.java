/*
 * Keeps one Facebook Audience Network rewarded video loaded and reports to FGMPlatform whether the
 * video was completed. init creates the shared instance and, 23 seconds later, issues the first
 * request. Each request destroys the previous ad object and builds a new one on the UI thread for
 * the next entry of ids. onAdLoaded marks the ad ready and starts a 30 minute refresh, and show
 * consumes the readiness and cancels that refresh. onRewardedVideoCompleted sets the reward flag,
 * and onRewardedVideoClosed reports the outcome and schedules the next request. Errors retry
 * through a separate timer whose delay grows with the failure count.
 */
package com.pelmenex.clothesforever.base.ad;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;

import java.util.Timer;
import java.util.TimerTask;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.base.BaseActivity;

/**
 * Class: GameFBRewardedVideo
 * Description: FB版广告：主要负责视频广告
 */
public class GameFBRewardedVideo implements S2SRewardedVideoAdListener {
    private static final String TAG = "GameFBRewardedVideo";
    /**
     * Instance created by init; the methods and callbacks read and write the fields through it.
     */
    private static GameFBRewardedVideo self;

    // 视频广告
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Placement IDs used in rotation. It must hold at least one entry before the first request,
     * because an empty array makes the modulo in requestRewardedVideo divide by zero.
     */
    public static String[] ids = new String[]{};

    private Boolean isReady;
    /**
     * Cleared by show and set by onRewardedVideoCompleted, so on close it tells whether the video
     * was watched to the end.
     */
    private Boolean isFull;
    /**
     * Consecutive load failures, reset on success; it drives the retry delay.
     */
    private int rewardNumIndex;
    /**
     * Position in ids for the next request. It is reset to zero after a close, but keeps counting
     * across errors and refreshes so each of those tries the next ID.
     */
    private int loadedRewardIndex;
    public BaseActivity platform;

    /**
     * Pending retry or post-close request, or null when none is scheduled.
     */
    private Timer timer;
    /**
     * Pending 30 minute refresh of a loaded ad, or null when none is scheduled.
     */
    private Timer reloadTimer;

    /**
     * Handler() binds to the calling thread's Looper, so init must run on a thread that has one.
     * platform must be assigned before the 23 second delay ends, because the first request uses
     * it.
     */
    public static GameFBRewardedVideo init() {
        if (self == null) {
            self = new GameFBRewardedVideo();
            self.isReady = false;
            self.isFull = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    self.startNewGame();
                }
            }, 23 * 1000);
        }
        return self;
    }

    /**
     * Function: startNewGame
     * Description: 游戏开始，准备广告，准备好了会有监听回调。
     */
    public void startNewGame() {
        self.requestRewardedVideo();
    }

    /**
     * Function: requestRewardedVideo
     * Description: 请求视频广告
     */
    private void requestRewardedVideo() {
        // Posted to the UI thread because both timers call this from their own threads.
        self.platform.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String placementID = ids[loadedRewardIndex % ids.length];
                loadedRewardIndex++;

                // The previous ad object is destroyed before the field is replaced, so only the
                // newest one stays active.
                if (self.rewardedVideoAd != null) {
                    self.rewardedVideoAd.destroy();
                }

                Log.d(TAG, "FB_Reward->Android loadRewardedVideo placementID: " + placementID);
                rewardedVideoAd = new RewardedVideoAd(platform, placementID);
                rewardedVideoAd.setAdListener(self);
                self.rewardedVideoAd.loadAd();
            }
        });
    }

    /**
     * Function: isReady
     * Description: 视频广告是否已经加载好
     */
    public Boolean isReady() {
        // Besides the flag, the ad object is asked whether it holds a loaded ad. This check
        // matters because requesting a new object does not clear isReady, so a replacement that
        // has not loaded yet still reads as not ready.
        return self.rewardedVideoAd != null && self.isReady && self.rewardedVideoAd.isAdLoaded();
    }

    /**
     * Function: show
     * Description: 展示广告
     */
    public void show() {
        platform.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "FB_Reward->Android 显示奖励广告");
                if (self.isReady()) {
                    Log.d(TAG, "FB_Reward Ad was ready.......................");
                    // Both flags are cleared before showing, so a completion from an earlier
                    // showing cannot be reported for this one.
                    self.isReady = false;
                    self.isFull = false;
                    self.rewardedVideoAd.show();
                    // The refresh is cancelled so it does not replace the ad on screen. The next
                    // request comes from onRewardedVideoClosed.
                    self.clearReloadRewardedVideo();
                } else {
                    Log.d(TAG, "FB_Reward Ad was not ready.......................");
                    // Reports 0 when nothing can be shown; a close reports 1 or 2.
                    FGMPlatform.Ad_sendRewarded(0);
                }
            }
        });
    }

    /**
     * Function: 视频广告回调 - onAdLoaded
     * Description: 视频广告加载成功回调
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // A success cancels any pending retry, so no extra request replaces this ad.
        self.clearRewardedVideoDelay();
        rewardNumIndex = 0;
        self.isReady = true;
        Log.d(TAG, "FB_Reward based video ad is received.  ");
        // Starts the 30 minute refresh for the ad that just loaded.
        self.reloadRewardedVideo();
    }

    /**
     * Function: 视频广告回调 - onRewardedVideoClosed
     * Description: 视频广告关闭回调
     */
    @Override
    public void onRewardedVideoClosed() {
        Log.d(TAG, "FB_Reward based video ad is closed.");
        // Reports 1 when the video was completed during this showing, and 2 when it was closed
        // early.
        if (self.isFull) {
            FGMPlatform.Ad_sendRewarded(1);
        } else {
            FGMPlatform.Ad_sendRewarded(2);
        }

        // The next request after a close starts again from the first ID.
        loadedRewardIndex = 0;
        self.requestRewardedVideoDelay();
    }

    /**
     * Function: 视频广告回调 - onRewardedVideoCompleted
     * Description: 视频广告播放完成回调
     */
    @Override
    public void onRewardedVideoCompleted() {
        Log.d(TAG, "FB_Reward received with currency 111");
        // Completion marks the reward here. The server success and failure callbacks below only
        // log.
        self.isFull = true;
    }

    /**
     * Function: 视频广告回调 - onLoggingImpression
     * Description: 视频广告展示记录回调
     */
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, "FB_Reward ad impression logged!");
    }

    /**
     * Function: 视频广告回调 - onError
     * Description: 视频广告加载失败回调
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d(TAG, "FB_Reward based video ad failed to load. rewardNumIndex: " + rewardNumIndex + "   errorCode: " + adError.getErrorCode() + "   description: " + adError.getErrorMessage());
        self.isReady = false;
        // Retries stop after 10000 consecutive failures. Until then each failure reschedules with
        // a longer delay.
        if (rewardNumIndex < 10000) {
            rewardNumIndex += 1;
            self.requestRewardedVideoDelay();
        }
    }

    /**
     * Function: 视频广告回调 - onAdClicked
     * Description: 视频广告点击回调
     */
    @Override
    public void onAdClicked(Ad ad) {
        Log.d(TAG, "FB_Video ad clicked");
    }

    /**
     * Function: 视频广告回调 - onRewardServerSuccess
     * Description: 视频广告奖励服务器验证成功回调
     */
    @Override
    public void onRewardServerSuccess() {
        Log.d(TAG, "FB_Reward Rewarded video ad validated by server");
    }

    /**
     * Function: 视频广告回调 - onRewardServerFailed
     * Description: 视频广告奖励服务器验证失败回调
     */
    @Override
    public void onRewardServerFailed() {
        Log.d(TAG, "FB_Reward Rewarded video ad not validated, or no response from server");
    }

    /**
     * Function: requestRewardedVideoDelay
     * Description: 延时请求视频广告
     */
    private void requestRewardedVideoDelay() {
        // At most one delayed request is pending, so any earlier one is cancelled first.
        clearRewardedVideoDelay();
        // Three seconds per failure, capped at 30. The first error waits 3 s, the fourth 12 s, and
        // the tenth and later 30 s.
        int delayTime = rewardNumIndex * 3;
        if (delayTime > 30) {
            delayTime = 30;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                GameFBRewardedVideo.this.requestRewardedVideo();
            }
        }, delayTime * 1000);
    }

    /**
     * Function: clearRewardedVideoDelay
     * Description: 清除视频广告延时加载
     */
    private void clearRewardedVideoDelay() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 视频自动刷新
     */
    private void reloadRewardedVideo() {
        // Only one refresh is pending, so re-arming it after each load restarts the 30 minutes.
        clearReloadRewardedVideo();
        reloadTimer = new Timer();
        // 1800000 ms is 30 minutes. The refresh does not reset loadedRewardIndex, so it requests
        // the next ID in rotation.
        reloadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                GameFBRewardedVideo.this.requestRewardedVideo();
            }
        }, 1800000);
    }

    private void clearReloadRewardedVideo() {
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer = null;
        }
    }
}
