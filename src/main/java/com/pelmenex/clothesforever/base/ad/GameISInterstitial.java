/*
 * Keeps one IronSource interstitial loaded and shows it on request. init builds the shared
 * instance, registers it as the SDK's interstitial listener and, 10 seconds later, initialises the
 * SDK and requests the first load. Load results come back through the listener callbacks, which
 * set the local ready flag and drive two timers: one retries failed loads with a growing delay,
 * the other requests a fresh load 30 minutes after each success. FGMPlatform.Ad_sendInterstitial
 * receives 0 when nothing is shown and 1 when a shown ad closes.
 */
package com.pelmenex.clothesforever.base.ad;

import android.os.Handler;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.Timer;
import java.util.TimerTask;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.base.BaseActivity;

public class GameISInterstitial implements InterstitialListener{

	private static final String TAG = "GameISInterstitial";
	public static String appKey;
	
	/**
	 * Single shared instance; callbacks and timer tasks all reach state through it.
	 */
	private static GameISInterstitial self ;
    public BaseActivity platform;
    
    //用于展示再次播放
    private Boolean isReady;
    /**
     * Counts consecutive load failures; reset to 0 on each successful load and used to stretch the
     * retry delay.
     */
    private int rewardNumIndex; //用于 广告失败后 再次调用创建
	private Timer timer;
	
	public static GameISInterstitial init()
    {
        if(self == null)
        {
            self = new GameISInterstitial();
            self.isReady = false;

            IronSource.setInterstitialListener(self);
            
            // A Handler built without a Looper binds to the calling thread, so init must run on a
            // thread that has one, normally the main thread.
            Handler mainHandler = new Handler();
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {// 这里是定时要执行的代码
                	self.startNewGame();
                }
            };
            mainHandler.postDelayed(myRunnable, 10000);
        }
        return self;
    }
	
	
    /**
     * platform and appKey must be set before this runs, since both go to the SDK and platform is
     * also used to reach the UI thread.
     */
    public void startNewGame(){
        Log.d(TAG, "FB_interstitial->Android createAndLoadInterstitial placementID: ");
        IronSource.init(platform, appKey , IronSource.AD_UNIT.INTERSTITIAL);
        self.createAndLoadInterstitial();
    }
    
	private void createAndLoadInterstitial() {
		// Timer tasks call this from their own background thread, so the load request is posted to
		// the activity's UI thread.
		self.platform.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG, "FB_interstitial->Android createAndLoadInterstitial");
				IronSource.loadInterstitial();
			}
		});
	}
	
	private Timer reloadTimer ;
	
	public Boolean isReady() {
		// The SDK and the local flag must both agree; the flag drops to false as soon as a show
		// starts, so a second show before the next load completes reports 0.
		return IronSource.isInterstitialReady()&&isReady;
	}
	
	public void show() {
		platform.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG, "FB_interstitial->Android 显示插屏广告");
				if (self.isReady()) {
					Log.d(TAG, "FB_interstitial Ad was ready.......................");
					self.isReady = false;
					IronSource.showInterstitial();
					// The 30-minute refresh is cancelled because the close or show-failed callback
					// schedules the next load itself.
					self.clearReloadInterstitial();
				} else {
					Log.d(TAG, "FB_interstitial Ad was not ready.......................");
					FGMPlatform.Ad_sendInterstitial(0);
				}
			}
		});
	}

	/**
	 * Invoked when an ad has successfully loaded. After this callback, the app
	 * is free to display full screen ad when it sees fit.
	 **/
	@Override
	public void onInterstitialAdReady() {
		// Any pending retry is cancelled and the failure count reset, so the next reload after a
		// close has no delay.
		self.clearInterstitialDelay();
		rewardNumIndex = 0;
		self.isReady = true;
		Log.d(TAG, "FB_interstitial DidReceiveAd.   ");
		// Starts the 30-minute refresh; a later success restarts it and a show cancels it.
		self.reloadInterstitial();
	}

	/**
	 * Invoked when an ad has failed to load. Schedules another load attempt.
	 * 
	 * @param error
	 *            An IronSourceError object that provides more information on the error
	 *            that occurred.
	 **/
	@Override
	public void onInterstitialAdLoadFailed(IronSourceError error) {
		Log.d(TAG, "FB_interstitial:didFailToReceiveAdWithError. rewardNumIndex: " + rewardNumIndex + "   errorCode: "+ error.getErrorCode()+ "   description: " + error.getErrorMessage());
		self.isReady = false;
		//A max of 10000 tries to reload
		if (rewardNumIndex < 10000) {
			rewardNumIndex ++;
			self.createAndLoadInterstitialDelay();
		}
	}

	@Override
	public void onInterstitialAdOpened() {
		Log.d(TAG, "FB_interstitial onInterstitialAdOpened");
	}

	@Override
	public void onInterstitialAdClosed() {
		Log.d(TAG, "FB_interstitial onInterstitialAdClosed");
		FGMPlatform.Ad_sendInterstitial(1);
		self.createAndLoadInterstitialDelay();
	}

	@Override
	public void onInterstitialAdShowSucceeded() {
		Log.d(TAG, "FB_interstitial ad onInterstitialAdShowSucceeded!");
	}

	@Override
	public void onInterstitialAdShowFailed(IronSourceError error) {
		Log.d(TAG, "FB_interstitial ad onInterstitialAdShowFailed! errMsg: "+ error.getErrorMessage());
		FGMPlatform.Ad_sendInterstitial(0);
		self.createAndLoadInterstitialDelay();
	}

	@Override
	public void onInterstitialAdClicked() {
		Log.d(TAG, "FB_interstitial onInterstitialAdClicked");
	}

	private void createAndLoadInterstitialDelay() {

		// Cancelling first keeps at most one retry pending on this timer.
		clearInterstitialDelay();

		// Three seconds per consecutive failure, capped at 30: one failure waits 3 s, four wait 12
		// s, ten or more wait 30 s.
		int delayTime = rewardNumIndex * 3;
		if (delayTime > 30) {
			delayTime = 30;
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				self.createAndLoadInterstitial();
			}
		}, 1000 * delayTime);
	}
	
	private void clearInterstitialDelay() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	private void  reloadInterstitial(){
		clearReloadInterstitial();
		reloadTimer = new Timer();
		reloadTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				self.createAndLoadInterstitial();
			}
		}, 1000 * 60 * 30);
	}
	
	private void clearReloadInterstitial() {
		if (reloadTimer != null) {
			reloadTimer.cancel();
			reloadTimer = null;
		}
	}
	
}
