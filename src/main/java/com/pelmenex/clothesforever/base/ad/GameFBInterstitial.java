/*
 * Keeps one Facebook Audience Network interstitial loaded and reports show and close results to
 * FGMPlatform. init creates the shared instance and, 25 seconds later, starts the first load. Each
 * load destroys the previous ad object and creates a new one on the UI thread for the next entry
 * of ids. Two timers share the reloading: timer handles retries after errors and the load after a
 * dismissal, with a delay that jumps faster on no-fill errors. reloadTimer replaces a loaded but
 * unshown ad after 30 minutes. show cancels that refresh, and onInterstitialDismissed schedules
 * the next load.
 */
package com.pelmenex.clothesforever.base.ad;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Timer;
import java.util.TimerTask;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.base.BaseActivity;

/**
 * Class: GameFBInterstitial
 * Description: FB版广告：主要负责插屏广告
 */
public class GameFBInterstitial implements InterstitialAdListener {
    private static final String TAG = "GameFBInterstitial";
    /**
     * Instance created by init; the methods and callbacks read and write the fields through it.
     */
    private static GameFBInterstitial self;

    // 插屏广告
    private InterstitialAd interstitial;

    /**
     * Placement IDs used in rotation. It must hold at least one entry before the first load,
     * because an empty array makes the modulo in createAndLoadInterstitial divide by zero.
     */
    public static String[] ids = new String[]{};

    private Boolean isReady;
    /**
     * Failure weight since the last successful load; no-fill errors add 10 and other errors add 1.
     * It sets the retry delay.
     */
    private int rewardNumIndex;
    /**
     * Position in ids for the next load. It is reset to zero after a dismissal, but keeps counting
     * across errors and refreshes so each of those tries the next ID.
     */
    private int loadedRewardIndex;
    public BaseActivity platform;

    /**
     * Pending retry or post-dismissal load, or null when none is scheduled.
     */
    private Timer timer;
    /**
     * Pending 30 minute refresh of a loaded ad, or null when none is scheduled.
     */
    private Timer reloadTimer;

    /**
     * Handler() binds to the calling thread's Looper, so init must run on a thread that has one.
     * platform must be assigned before the 25 second delay ends, because the first load uses it.
     */
    public static GameFBInterstitial init() {
        if (self == null) {
            self = new GameFBInterstitial();
            self.isReady = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    self.startNewGame();
                }
            }, 25 * 1000);
        }
        return self;
    }

    /**
     * Function: startNewGame
     * Description: 游戏开始，准备广告，准备好了会有监听回调。
     */
    public void startNewGame() {
        createAndLoadInterstitial();
    }

    /**
     * Function: createAndLoadInterstitial
     * Description: 创建并加载插屏广告
     */
    private void createAndLoadInterstitial() {
        // Posted to the UI thread because both timers call this from their own threads.
        self.platform.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String placementID = ids[loadedRewardIndex % ids.length];
                loadedRewardIndex++;

                // The previous ad object is destroyed before a new one takes its place, so only
                // one is held at a time, and nothing is ready until the new one loads.
                if (self.interstitial != null) {
                    self.interstitial.destroy();
                }
                self.isReady = false;

                Log.d(TAG, "FB_interstitial->Android createAndLoadInterstitial placementID: " + placementID);
                // 创建InterstitialAd
                self.interstitial = new InterstitialAd(platform, placementID);
                self.interstitial.setAdListener(self);
                self.interstitial.loadAd();
            }
        });
    }

    /**
     * Function: isReady
     * Description: 插屏广告是否已经加载好
     */
    public Boolean isReady() {
        // True only between onAdLoaded and the next show or reload. isReady must already be set,
        // as init does, or unboxing the null Boolean throws.
        return self.interstitial != null && isReady;
    }

    /**
     * Function: show
     * Description: 展示插屏广告
     */
    public void show() {
        platform.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "FB_interstitial->Android 显示插屏广告");
                if (self.isReady()) {
                    Log.d(TAG, "FB_interstitial Ad was ready.......................");
                    self.isReady = false;
                    self.interstitial.show();
                    // The refresh is cancelled once the ad is shown, so it does not replace the ad
                    // on screen. The next load comes from onInterstitialDismissed.
                    self.clearReloadInterstitial();
                } else {
                    Log.d(TAG, "FB_interstitial Ad was not ready.......................");
                    // Reports 0 when nothing can be shown; a dismissal reports 1.
                    FGMPlatform.Ad_sendInterstitial(0);
                }
            }
        });
    }

    /**
     * Function: 插屏广告回调 - onInterstitialDisplayed
     * Description: 插屏广告开始回调
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(TAG, "FB_interstitial ad displayed.");
    }

    /**
     * Function: 插屏广告回调 - onAdLoaded
     * Description: 插屏广告加载成功回调
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // A success cancels any pending retry, so no extra load replaces this ad.
        self.clearInterstitialDelay();
        rewardNumIndex = 0;
        self.isReady = true;
        Log.d(TAG, "FB_interstitial DidReceiveAd.   ");
        // Starts the 30 minute refresh for the ad that just loaded.
        self.reloadInterstitial();
    }

    /**
     * Function: 插屏广告回调 - onError
     * Description: 插屏广告加载失败回调
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d(TAG, "FB_interstitial:didFailToReceiveAdWithError. rewardNumIndex: " + rewardNumIndex + "   errorCode: " + adError.getErrorCode() + "   description: " + adError.getErrorMessage());
        self.isReady = false;
        if (rewardNumIndex < 10000) {
            // From a count of zero, a no-fill error raises it to 10, so the next retry already
            // waits the 30 second cap (10 × 3 = 30). Other errors add 1, giving 3 s, then 6 s, and
            // so on.
            if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                rewardNumIndex += 10;
            } else {
                rewardNumIndex += 1;
            }
            self.createAndLoadInterstitialDelay();
        }
    }

    /**
     * Function: 插屏广告回调 - onInterstitialDismissed
     * Description: 插屏广告结束回调
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.d(TAG, "FB_interstitial DidDismissScreen");
        FGMPlatform.Ad_sendInterstitial(1);

        // After a dismissal, the next load starts again from the first ID.
        loadedRewardIndex = 0;
        self.createAndLoadInterstitialDelay();
    }

    /**
     * Function: 插屏广告回调 - onAdClicked
     * Description: 插屏广告点击回调
     */
    @Override
    public void onAdClicked(Ad ad) {
        Log.d(TAG, "FB_interstitial AdDidClick");
    }

    /**
     * Function: 插屏广告回调 - onLoggingImpression
     * Description: 插屏广告展示记录回调
     */
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, "FB_interstitial ad impression logged!");
    }

    /**
     * Function: createAndLoadInterstitialDelay
     * Description: 延时加载插屏广告
     */
    private void createAndLoadInterstitialDelay() {
        // At most one delayed load is pending, so any earlier one is cancelled first.
        clearInterstitialDelay();

        // Three seconds per unit of failure weight, capped at 30. For example, two plain errors
        // give 6 s.
        int delayTime = rewardNumIndex * 3;
        if (delayTime > 30) {
            delayTime = 30;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                GameFBInterstitial.this.createAndLoadInterstitial();
            }
        }, delayTime * 1000);
    }

    /**
     * Function: clearInterstitialDelay
     * Description: 清除插屏广告延时加载
     */
    private void clearInterstitialDelay() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 插屏自动刷新
     */
    private void reloadInterstitial() {
        // Only one refresh is pending, so re-arming it after each load restarts the 30 minutes.
        clearReloadInterstitial();

        reloadTimer = new Timer();
        // 1800000 ms is 30 minutes. The refresh does not reset loadedRewardIndex, so it loads the
        // next ID in rotation.
        reloadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                GameFBInterstitial.this.createAndLoadInterstitial();
            }
        }, 1800000);
    }

    private void clearReloadInterstitial() {
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer = null;
        }
    }
}
