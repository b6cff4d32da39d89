/*
 * Keeps one Vungle interstitial loaded for PLACEMENT_ID and shows it on request. init builds the
 * shared instance and, 7 seconds later, starts the first load; the Vungle SDK is not initialised
 * here, and each load is requested only if Vungle reports it is initialised. Load results return
 * through this class's LoadAdCallback methods, playback results through the vunglePlayAdCallback
 * field. Failed loads, ended ads and playback errors each schedule a reload on one timer;
 * FGMPlatform.Ad_sendInterstitial receives 0 when nothing is shown and 1 when an ad ends.
 */
package com.pelmenex.clothesforever.base.ad;

import android.os.Handler;
import android.util.Log;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.Timer;
import java.util.TimerTask;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.base.BaseActivity;

public class GameVGInterstitial implements LoadAdCallback {

	private static final String TAG = "GameVGInterstitial";
	public static String PLACEMENT_ID;
	
	private static GameVGInterstitial self ;
    public BaseActivity platform;
    
    //用于展示再次播放
    private Boolean isReady;
    private Boolean isFull;  //是否完整播放
    private int rewardNumIndex; //用于 广告失败后 再次调用创建
	private int loadedRewardIndex;
	private Timer timer;

	public static GameVGInterstitial init()
    {
        if(self == null)
        {
            self = new GameVGInterstitial();
            self.isReady = false;
            self.isFull = false;
            Handler mainHandler = new Handler();
            Runnable vungleRunnable = new Runnable() {
                @Override
                public void run() {// 这里是定时要执行的代码
                	self.startNewGame();
                }
            };
            mainHandler.postDelayed(vungleRunnable, 7000);
        }
        return self;
    }
	
	
    public void startNewGame(){
        Log.d(TAG, "VGE_interstitial-> Vungle.isInitialized()"+ Vungle.isInitialized());
        self.createAndLoadInterstitial();
    }
    
	/**
	 * If Vungle is not yet initialised, this attempt requests nothing and schedules no retry.
	 */
	private void createAndLoadInterstitial() {
		self.platform.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG, "VGE_interstitial->Android createAndLoadInterstitial placementID: "+GameVGInterstitial.PLACEMENT_ID);
				if (Vungle.isInitialized()) {
					// self receives onAdLoad or onError for this request.
					Vungle.loadAd(GameVGInterstitial.PLACEMENT_ID, self);
				}
			}
		});
	}
	

	
	public Boolean isReady() {
		// Vungle and the local flag must both report ready; the flag is cleared as soon as a show
		// starts.
		return Vungle.canPlayAd(PLACEMENT_ID)&&self.isReady;
	}
	
	public void show() {
		platform.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG, "VGE_interstitial->Android 显示插屏广告");
				if (self.isReady()) {
					Log.d(TAG, "VGE_interstitial Ad was ready.......................");
					self.isReady = false;
					self.isFull = false;
					// Playback outcomes go to vunglePlayAdCallback rather than to the load
					// callbacks on this class.
					Vungle.playAd(PLACEMENT_ID,null ,self.vunglePlayAdCallback);
				} else {
					Log.d(TAG, "VGE_interstitial Ad was not ready.......................");
					FGMPlatform.Ad_sendInterstitial(0);
				}
			}
		});
	}


	@Override
	public void onAdLoad(String placementReferenceId) {
		// Success cancels any pending retry and resets the failure count, so the next reload has
		// no delay.
		self.clearInterstitialDelay();
		rewardNumIndex = 0;
		self.isReady = true;
		Log.d(TAG, "VGE_interstitial based video ad onRewardedVideoAvailabilityChanged available: true, placementReferenceId: "+placementReferenceId);
	}

	@Override
	public void onError(String placementId, Throwable error)  {
		Log.d(TAG, "VGE_interstitial based video ad failed to load. rewardNumIndex: " + " onError: "+ error.getLocalizedMessage());
		self.isReady = false;
		//A max of 10000 tries to reload
		if (rewardNumIndex < 10000) {
			rewardNumIndex ++;
			self.createAndLoadInterstitialDelay();
		}
	}

	/**
	 * Built once per instance; its methods reach state through self at call time.
	 */
	private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {

		@Override
		public void onAdStart(String id) {
		}

		/*
         * 广告播放结束回调。CompletedView 是一个 boolean 值，表明广告是否完整播放
		 */
		@Override
		public void onAdEnd(String id, boolean completedView, boolean isCTAClicked) {
			Log.d(TAG, "VGE_interstitial onRewardedVideoAdClosed ");
			self.isFull = completedView;
			// The game receives 1 whether or not the view completed.
			FGMPlatform.Ad_sendInterstitial(1);
			loadedRewardIndex = 0;
			// The delay uses the failure count, which a successful load resets to 0, so after a
			// normal showing the reload runs at once.
			self.createAndLoadInterstitialDelay();
		}

		/*
		* 广告出错回调。
		*/
		@Override
		public void onError(String id, Throwable error) {
			Log.d(TAG, "VGE_interstitial Ad was not ready.. onError: " + error.getLocalizedMessage());
			FGMPlatform.Ad_sendInterstitial(0);
			self.createAndLoadInterstitialDelay();
		}
	};

	private void createAndLoadInterstitialDelay() {

		clearInterstitialDelay();

		// Five seconds per consecutive failure, capped at 30: two failures wait 10 s, six or more
		// wait 30 s.
		int delayTime = rewardNumIndex * 5;
		if (delayTime > 30) {
			delayTime = 30;
		}
		// Each Timer runs its task on its own background thread, which is why
		// createAndLoadInterstitial posts to the UI thread.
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
}
