/*
 * Keeps one AdMob interstitial loaded for the game and reports show and close results to
 * FGMPlatform. init creates the shared instance and, 20 seconds later, starts the first load. Each
 * load builds a fresh InterstitialAd on the UI thread from the next entry of ids. onAdLoaded marks
 * the ad ready and show consumes that readiness. onAdClosed and onAdFailedToLoad schedule the next
 * load through a single Timer whose delay grows with the count of consecutive failures.
 */
package com.pelmenex.clothesforever.base.ad;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.base.BaseActivity;

/**
 * Class: GameAdInterstitial
 * Description: 主要负责插屏广告
 */
public class GameAdInterstitial extends AdListener {
    private static final String TAG = "GameAdInterstitial";
    /**
     * Instance created by init; the methods and callbacks read and write the fields through it.
     */
    private static GameAdInterstitial self;

    // 插屏广告
    private InterstitialAd interstitial;

    /**
     * Ad unit IDs used in rotation. It must hold at least one entry before the first load, because
     * an empty array makes the modulo in createAndLoadInterstitial divide by zero.
     */
    public static String[] ids = new String[]{};

    private Boolean isReady;
    /**
     * Consecutive load failures, reset to zero on a successful load; it sets the retry delay.
     */
    private int rewardNumIndex;
    /**
     * Position in ids for the next load. It is reset to zero after a close, so that load starts
     * from the first ID. After a failure it keeps counting, so each retry tries the next ID.
     */
    private int loadedRewardIndex;
    public BaseActivity platform;

    /**
     * Handler() binds to the calling thread's Looper, so init must run on a thread that has one.
     * platform must be assigned before the 20 second delay ends, because startNewGame uses it.
     */
    public static GameAdInterstitial init() {
        if (self == null) {
            self = new GameAdInterstitial();
            self.isReady = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    self.startNewGame();
                }
            }, 20 * 1000);
        }
        return self;
    }

    public void startNewGame() {
        createAndLoadInterstitial();
    }

    /**
     * Function: createAndLoadInterstitial
     * Description: 创建并加载插屏广告
     */
    private void createAndLoadInterstitial() {
        // Loading is posted to the UI thread because retries reach it from the Timer's own thread.
        platform.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "AD_interstitial->Android createAndLoadInterstitial");

                // With three IDs, successive loads use index 0, 1, 2 and then 0 again as the
                // counter keeps growing.
                String placementID = ids[loadedRewardIndex % ids.length];
                loadedRewardIndex++;

                // The old ad's listener is detached, so that object no longer delivers callbacks
                // that would change the ready state of the new one.
                if (self.interstitial != null) {
                    self.interstitial.setAdListener(null);
                    self.interstitial = null;
                }

                // 创建InterstitialAd
                self.interstitial = new InterstitialAd(platform);
                self.interstitial.setAdUnitId(placementID);
                self.interstitial.setAdListener(self);

                // 请求插屏广告
                AdRequest adIRequest = new AdRequest.Builder().build();
                self.interstitial.loadAd(adIRequest);
            }
        });
    }

    /**
     * Function: isReady
     * Description: 插屏广告是否已经加载好
     */
    public Boolean isReady() {
        // True only between onAdLoaded and the next show. isReady must already be set, as init
        // does, or unboxing the null Boolean throws.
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
                Log.d(TAG, "AD_interstitial->Android 显示插屏广告");
                if (self.isReady()) {
                    Log.d(TAG, "AD_interstitial Ad was ready.......................");
                    // Readiness is cleared before showing, so a second show call reports 0 instead
                    // of showing the same ad again.
                    self.isReady = false;
                    self.interstitial.show();
                } else {
                    Log.d(TAG, "AD_interstitial Ad was not ready.......................");
                    // Reports 0 when nothing can be shown; a closed ad reports 1 in onAdClosed.
                    FGMPlatform.Ad_sendInterstitial(0);
                }
            }
        });
    }

    /**
     * Function: 插屏广告回调 - onAdLoaded
     * Description: 插屏广告加载成功回调
     */
    @Override
    public void onAdLoaded() {
        // A success cancels any pending retry, so no extra load replaces this ad.
        self.clearInterstitialDelay();
        rewardNumIndex = 0;
        self.isReady = true;
        Log.d(TAG, "AD_interstitial onAdLoaded.");
    }

    /**
     * Function: 插屏广告回调 - onAdFailedToLoad
     * Description: 插屏广告加载失败回调
     */
    @Override
    public void onAdFailedToLoad(int i) {
        Log.d(TAG, "AD_interstitial:onAdFailedToLoad. rewardNumIndex: " + rewardNumIndex + "   errorCode: " + i);
        self.isReady = false;
        // Retries stop after 10000 consecutive failures. Until then each failure reschedules with
        // a longer delay.
        if (rewardNumIndex < 10000) {
            rewardNumIndex += 1;
            self.createAndLoadInterstitialDelay();
        }
    }

    /**
     * Function: 插屏广告回调 - onAdOpened
     * Description: 插屏广告打开回调
     */
    @Override
    public void onAdOpened() {
        Log.d(TAG, "AD_interstitial onAdOpened");
    }

    /**
     * Function: 插屏广告回调 - onAdClosed
     * Description: 插屏广告关闭回调
     */
    @Override
    public void onAdClosed() {
        Log.d(TAG, "AD_interstitial onAdClosed");
        FGMPlatform.Ad_sendInterstitial(1);

        // After a close, the next ad starts again from the first ID in ids.
        loadedRewardIndex = 0;
        self.createAndLoadInterstitialDelay();
    }

    /**
     * Function: 插屏广告回调 - onAdLeftApplication
     * Description: 插屏广告跳出应用回调
     */
    @Override
    public void onAdLeftApplication() {
        Log.d(TAG, "AD_interstitial onAdLeftApplication");
    }

    /**
     * Function: createAndLoadInterstitialDelay
     * Description: 延时加载插屏广告
     */
    private void createAndLoadInterstitialDelay() {
        // At most one delayed load is pending, so any earlier one is cancelled first.
        clearInterstitialDelay();

        // Three seconds per failure, capped at 30. The first failure waits 3 s, the fifth 15 s,
        // and the tenth and later 30 s. After a close that follows a successful load the count is
        // zero, so the reload starts at once.
        int delayTime = rewardNumIndex * 3;
        if (delayTime > 30) {
            delayTime = 30;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                GameAdInterstitial.this.createAndLoadInterstitial();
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
     * Pending delayed load, or null when none is scheduled.
     */
    private Timer timer;
}
