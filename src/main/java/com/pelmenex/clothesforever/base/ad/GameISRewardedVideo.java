/*
 * Wraps the IronSource rewarded-video unit. init builds the shared instance, registers it as the
 * SDK's rewarded-video listener and, 5 seconds later, initialises the SDK with platform and
 * appKey; no explicit load is requested here, and readiness arrives through the availability
 * callback. show plays only when the SDK and the local flag both report ready, and
 * FGMPlatform.Ad_sendRewarded receives 0 when nothing plays, and on close 1 if the reward callback
 * fired during that showing or 2 otherwise.
 */
package com.pelmenex.clothesforever.base.ad;

import android.os.Handler;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.base.BaseActivity;

public class GameISRewardedVideo implements RewardedVideoListener {

	private static final String TAG = "GameISRewardedVideo";
	public static String appKey;
	private static GameISRewardedVideo self ;
    public BaseActivity platform;

	/**
	 * Mirrors the last availability callback; cleared when a show starts or fails.
	 */
	private Boolean isReady;
	/**
	 * Reset at each show and set only by the reward callback, so it describes the current showing
	 * alone.
	 */
	private Boolean isFull;  //是否完整播放


	public static GameISRewardedVideo init()
	{
		if(self == null)
		{
			self = new GameISRewardedVideo();
			self.isReady = false;
			self.isFull = false;

			IronSource.setRewardedVideoListener(self);
			// The no-argument Handler binds to the calling thread's Looper, so init must run on a
			// thread that has one.
			Handler mainHandler = new Handler();
			Runnable myRunnable = new Runnable() {
				@Override
				public void run() {// 这里是定时要执行的代码
					self.startNewGame();
				}
			};
			mainHandler.postDelayed(myRunnable, 5000);
		}
		return self;
	}


	public void startNewGame(){
		IronSource.init(platform, appKey , IronSource.AD_UNIT.REWARDED_VIDEO);
	}


	/**
	 * Call this method to check if there is an available rewarded video ad to
	 * be shown
	 * 
	 * @return True if available, false otherwise.
	 */
	public Boolean isReady() {
		return IronSource.isRewardedVideoAvailable() && self.isReady;
	}

	/**
	 * Call this to show a rewarded video ad
	 */
	public void show() {
		this.platform.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "IS_Reward->Android 显示奖励广告");
				if (self.isReady()) {
					Log.d(TAG, "IS_Reward Ad was ready.......................");
					// Both flags are reset before playing so a reward from an earlier showing
					// cannot reach this showing's close report.
					self.isReady = false;
					self.isFull = false;
					IronSource.showRewardedVideo();
				} else {
					Log.d(TAG, "IS_Reward Ad was not ready.......................");
					FGMPlatform.Ad_sendRewarded(0);
				}
			}
		});
	}

	/**
	 * Called when the availability of a rewarded video ad changes.
	 */
	@Override
	public void onRewardedVideoAvailabilityChanged(boolean available)  {
		self.isReady = available;
		Log.d(TAG, "IS_Reward based video ad onRewardedVideoAvailabilityChanged available: "+available);
	}

	@Override
	public void onRewardedVideoAdOpened() {
		Log.d(TAG, "IS_Reward onRewardedVideoAdOpened.");

	}

	@Override
	public void onRewardedVideoAdClosed() {
		Log.d(TAG, "IS_Reward onRewardedVideoAdClosed ");
		// Example: reward callback then close gives 1; closing with no reward callback gives 2.
		if (self.isFull){
			FGMPlatform.Ad_sendRewarded(1);
		}else{
			FGMPlatform.Ad_sendRewarded(2);
		}
	}

	@Override
	public void onRewardedVideoAdRewarded(Placement placement) {
		Log.d(TAG, "IS_Reward onRewardedVideoAdRewarded.");
		self.isFull = true;
	}

	@Override
	public void onRewardedVideoAdStarted() {
		Log.d(TAG, "IS_Reward onRewardedVideoAdStarted ");
	}

	@Override
	public void onRewardedVideoAdEnded() {
		Log.d(TAG, "IS_Reward onRewardedVideoAdEnded");
	}

	@Override
	public void onRewardedVideoAdShowFailed(IronSourceError error) {
		Log.d(TAG, "IS_Reward based video ad failed to load. rewardNumIndex:   errorCode: "+ error.getErrorMessage());
		// The game is told nothing was shown; the next availability callback sets the flag again.
		self.isReady = false;
		FGMPlatform.Ad_sendRewarded(0);
	}

	@Override
	public void onRewardedVideoAdClicked(Placement placement) {
		Log.d(TAG, "IS_Reward ad clicked");
	}
}
