/*
 * Keeps one AdMob rewarded video loaded and reports to FGMPlatform whether the player earned the
 * reward. init creates the shared instance and, 17 seconds later, startNewGame gets the SDK's
 * rewarded video object, attaches this listener and issues the first request. Later requests reuse
 * that object with the next entry of ids. onRewardedVideoAdLoaded marks it ready, show consumes
 * the readiness and clears the reward flag, and onRewarded sets that flag. onRewardedVideoAdClosed
 * reports the outcome and schedules the next request, while failed loads retry through one Timer
 * whose delay grows with the failure count.
 */
package com.pelmenex.clothesforever.base.ad;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Timer;
import java.util.TimerTask;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.base.BaseActivity;

/**
 * Class: GameAdRewardedVideo
 * Description: 主要负责视频广告
 */
public class GameAdRewardedVideo implements RewardedVideoAdListener {
    private static final String TAG = "GameAdRewardedVideo";
    /**
     * Instance created by init; the methods and callbacks read and write the fields through it.
     */
    private static GameAdRewardedVideo self;

    // 视频广告
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Ad unit IDs used in rotation. It must hold at least one entry before the first request,
     * because an empty array makes the modulo in requestRewardedVideo divide by zero.
     */
    public static String[] ids = new String[]{};

    private Boolean isReady;
    /**
     * Cleared by show and set by onRewarded, so on close it tells whether the showing that just
     * ended granted a reward.
     */
    private Boolean isFull;
    /**
     * Consecutive load failures, reset on success; it drives the retry delay.
     */
    private int rewardNumIndex;
    /**
     * Position in ids for the next request. It is reset to zero after a close, but keeps counting
     * across failures so each retry tries the next ID.
     */
    private int loadedRewardIndex;
    public BaseActivity platform;

    /**
     * Handler() binds to the calling thread's Looper, so init must run on a thread that has one.
     * platform must be assigned before the 17 second delay ends, because startNewGame uses it.
     */
    public static GameAdRewardedVideo init() {
        if (self == null) {
            self = new GameAdRewardedVideo();
            self.isReady = false;
            self.isFull = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    self.startNewGame();
                }
            }, 17 * 1000);
        }
        return self;
    }

    /**
     * Function: startNewGame
     * Description: 游戏开始，准备广告，准备好了会有监听回调。
     */
    public void startNewGame() {
        // The rewarded video object is obtained from MobileAds for platform and set only here.
        // requestRewardedVideo and isReady depend on it, so this must run before any request.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(platform);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        requestRewardedVideo();
    }

    /**
     * Function: requestRewardedVideo
     * Description: 请求视频广告
     */
    private void requestRewardedVideo() {
        // Posted to the UI thread because retries arrive from the Timer's own thread.
        platform.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With two IDs, successive requests use index 0, 1 and then 0 again.
                String placementID = ids[loadedRewardIndex % ids.length];
                loadedRewardIndex++;

                Log.d(TAG, "AD_Reward->Android loadRewardedVideo placementID: " + placementID);
                // The ad unit ID is passed with each request, so the same ad object serves every
                // ID.
                mRewardedVideoAd.loadAd(placementID, new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Function: isReady
     * Description: 视频广告是否已经加载好
     */
    public Boolean isReady() {
        // True only between a successful load and the next show. isReady must already be set, as
        // init does, or unboxing the null Boolean throws.
        return self.mRewardedVideoAd != null && self.isReady;
    }

    /**
     * Function: show
     * Description: 展示广告
     */
    public void show() {
        platform.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "AD_Reward->Android 显示奖励广告");
                if (self.isReady()) {
                    Log.d(TAG, "AD_Reward Ad was ready.......................");
                    // Both flags are cleared before showing, so a reward from an earlier showing
                    // cannot be reported for this one.
                    self.isReady = false;
                    self.isFull = false;
                    self.mRewardedVideoAd.show();
                } else {
                    Log.d(TAG, "AD_Reward Ad was not ready.......................");
                    // Reports 0 when nothing can be shown; onRewardedVideoAdClosed reports 1 or 2.
                    FGMPlatform.Ad_sendRewarded(0);
                }
            }
        });
    }

    /**
     * Function: 视频广告回调 - onRewardedVideoAdLoaded
     * Description: 视频广告加载成功回调
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        // A success cancels any pending retry, so no extra request replaces this ad.
        self.clearRewardedVideoDelay();
        rewardNumIndex = 0;
        self.isReady = true;
        Log.d(TAG, "AD_Reward based video ad is received.");
    }

    /**
     * Function: 视频广告回调 - onRewardedVideoAdOpened
     * Description: 视频广告打开回调
     */
    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG, "AD_Opened reward based video ad.");
    }

    /**
     * Function: 视频广告回调 - onRewardedVideoStarted
     * Description: 视频广告开始回调
     */
    @Override
    public void onRewardedVideoStarted() {
        Log.d(TAG, "AD_Reward based video ad started playing.");
    }

    /**
     * Function: 视频广告回调 - onRewardedVideoAdClosed
     * Description: 视频广告关闭回调
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "AD_Reward based video ad is closed.");
        // Reports 1 when onRewarded fired during this showing, and 2 when the video was closed
        // without a reward.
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
     * Function: 视频广告回调 - onRewarded
     * Description: 视频广告发放奖励回调
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.d(TAG, "AD_Reward received with currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
        self.isFull = true;
    }

    /**
     * Function: 视频广告回调 - onRewardedVideoAdLeftApplication
     * Description: 视频广告将会跳出应用时回调
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d(TAG, "AD_Reward based video ad will leave application.");
    }

    /**
     * Function: 视频广告回调 - onRewardedVideoAdFailedToLoad
     * Description: 视频广告加载失败回调
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.d(TAG, "AD_Reward based video ad failed to load. rewardNumIndex: " + rewardNumIndex + "   errorCode: " + errorCode);
        self.isReady = false;
        // Retries stop after 10000 consecutive failures. Until then each failure reschedules with
        // a longer delay.
        if (rewardNumIndex < 10000) {
            rewardNumIndex += 1;
            self.requestRewardedVideoDelay();
        }
    }

    /**
     * Function: 视频广告回调 - onRewardedVideoCompleted
     * Description: 视频广告播放完成回调
     */
    @Override
    public void onRewardedVideoCompleted() {
        Log.d(TAG, "AD_Reward based video onRewardedVideoCompleted.");
    }

    /**
     * Function: requestRewardedVideoDelay
     * Description: 延时请求视频广告
     */
    private void requestRewardedVideoDelay() {
        // At most one delayed request is pending, so any earlier one is cancelled first.
        clearRewardedVideoDelay();
        // Five seconds per failure, capped at 30. The first failure waits 5 s, the third 15 s, and
        // the sixth and later 30 s. After a close that follows a successful load the count is
        // zero, so the next request starts at once.
        int delayTime = rewardNumIndex * 5;
        if (delayTime > 30) {
            delayTime = 30;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                GameAdRewardedVideo.this.requestRewardedVideo();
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
     * Pending delayed request, or null when none is scheduled.
     */
    private Timer timer;
}
