/*
 * Keeps one Vungle rewarded video loaded for PLACEMENT_ID and plays it on request. init builds the
 * shared instance and, 5.5 seconds later, requests the first load, which goes out only if Vungle
 * reports it is initialised; the SDK is not initialised here. Load results come back through this
 * class's LoadAdCallback methods and playback results through vunglePlayAdCallback, and each load
 * failure, finished showing or playback error schedules another load on one timer.
 * FGMPlatform.Ad_sendRewarded gets 0 when nothing plays, 1 when the view completed and 2 when it
 * ended early.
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

public class GameVGRewardedVideo implements LoadAdCallback {
	private static final String TAG = "GameVGRewardedVideo";
	public static String PLACEMENT_ID;

	private static GameVGRewardedVideo self ;
    public BaseActivity platform;

	//用于展示再次播放
	private Boolean isReady;
	private Boolean isFull;  //是否完整播放
	private int rewardNumIndex; //用于 广告失败后 再次调用创建
	private int loadedRewardIndex;

	private Timer timer;

	public static GameVGRewardedVideo init()
    {
        if(self == null)
        {
            self = new GameVGRewardedVideo();
            self.isReady = false;
            self.isFull = false;
            // The no-argument Handler binds to the calling thread's Looper, so init must run on a
            // thread that has one.
            Handler mainHandler = new Handler();
            Runnable vungleRunnable = new Runnable() {
                @Override
                public void run() {// 这里是定时要执行的代码
                	self.startNewGame();
                }
            };
            mainHandler.postDelayed(vungleRunnable, 5500);
        }
        return self;
    }
	
	
    public void startNewGame(){
    	Log.d(TAG, "VGE_Reward-> Vungle.isInitialized()"+ Vungle.isInitialized());
		self.requestRewardedVideo();
    }

	/**
	 * If video is not ready yet, load it here.
	 *
	 */
	private void requestRewardedVideo() {
		self.platform.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG, "VGE_Reward->Android loadRewardedVideo placementID: "+GameVGRewardedVideo.PLACEMENT_ID);
				// If Vungle is not yet initialised, this attempt requests nothing and schedules no
				// retry.
				if (Vungle.isInitialized()) {
					Vungle.loadAd(GameVGRewardedVideo.PLACEMENT_ID, self);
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
		this.platform.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG, "VGE_Reward->Android 显示奖励广告");
				if (self.isReady()) {
					Log.d(TAG, "VGE_Reward Ad was ready.......................");
					// Flags are reset before playing so each showing starts from a clean state.
					self.isReady = false;
					self.isFull = false;
					Vungle.playAd(PLACEMENT_ID,null ,self.vunglePlayAdCallback);
				} else {
					Log.d(TAG, "VGE_Reward Ad was not ready.......................");
					FGMPlatform.Ad_sendRewarded(0);
				}
			}
		});
	}

	/**
	 * Called when a rewarded video ad has been loaded.
	 */
	@Override
	public void onAdLoad(String placementReferenceId) {
		// Success cancels any pending retry and resets the failure count, so the next reload has
		// no delay.
		self.clearRewardedVideoDelay();
		rewardNumIndex = 0;
		self.isReady = true;
		Log.d(TAG, "VGE_Reward based video ad onRewardedVideoAvailabilityChanged available: true, placementReferenceId: "+placementReferenceId);
	}

	@Override
	public void onError(String placementId, Throwable error)  {
		Log.d(TAG, "VGE_Reward based video ad failed to load. rewardNumIndex: " + " onError: "+ error.getLocalizedMessage());
		self.isReady = false;
		//A max of 10000 tries to reload videos
		if (rewardNumIndex < 10000) {
			rewardNumIndex ++;
			self.requestRewardedVideoDelay();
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
			Log.d(TAG, "VGE_Reward onRewardedVideoAdClosed ");
			// completedView decides the report: true sends 1, false sends 2.
			self.isFull = completedView;
			if (self.isFull){
				FGMPlatform.Ad_sendRewarded(1);
			}else{
				FGMPlatform.Ad_sendRewarded(2);
			}
			loadedRewardIndex = 0;
			// The delay uses the failure count, which a successful load resets to 0, so after a
			// normal showing the reload runs at once.
			self.requestRewardedVideoDelay();
		}

		/*
		* 广告出错回调。
		*/
		@Override
		public void onError(String id, Throwable error) {
			Log.d(TAG, "VGE_Reward Ad was not ready.. onError: " + error.getLocalizedMessage());
			FGMPlatform.Ad_sendRewarded(0);
			self.requestRewardedVideoDelay();
		}
	};

	/**
	 * 重新拉起广告
	 */
	private void requestRewardedVideoDelay() {

		// Cancelling first keeps at most one reload pending on this timer.
		clearRewardedVideoDelay();

		// Five seconds per consecutive failure, capped at 30: one failure waits 5 s, three wait 15
		// s, six or more wait 30 s.
		int delayTime = rewardNumIndex * 5;
		if (delayTime > 30) {
			delayTime = 30;
		}
		// The task runs on the Timer's background thread, which is why requestRewardedVideo posts
		// to the UI thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				self.requestRewardedVideo();
			}
		}, 1000 * delayTime);
	}

	private void clearRewardedVideoDelay() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
