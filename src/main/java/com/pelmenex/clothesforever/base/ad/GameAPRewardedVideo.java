/*
 * Keeps one shared AppLovin rewarded video, loads it with retries, and tells the game the outcome
 * of each show through FGMPlatform.Ad_sendRewarded. startNewGame creates the SDK object and starts
 * a preload, and adReceived sets the ready flag. show clears both flags before displaying.
 * userRewardVerified sets isFull during the view, and adHidden reads it to report 1 or 2 and then
 * schedules the next preload. Failed loads retry on a Timer with a delay that grows with the
 * failure count.
 */
package com.pelmenex.clothesforever.base.ad;

import android.os.Handler;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.base.BaseActivity;

/**
 * Single shared instance. The first load comes 12 s after init. Ad_sendRewarded reports 0 when no
 * ad is ready, 1 when a shown ad is hidden after its reward was verified, else 2.
 */
@SuppressWarnings("deprecation")
public class GameAPRewardedVideo implements
									AppLovinAdLoadListener,
									AppLovinAdClickListener,
									AppLovinAdDisplayListener,
									AppLovinAdRewardListener,
									AppLovinAdVideoPlaybackListener 
{
	private static final String TAG = "GameAdRewardedVideo";
	
	private static GameAPRewardedVideo self;
	public  BaseActivity platform ;
	private int rewardNumIndex;
	private Timer timer;
	/**
	 * Stays null until startNewGame runs, so isReady reports false before that.
	 */
	private AppLovinIncentivizedInterstitial incentivizedInterstitial;
	private Boolean isReady;
	/**
	 * Set only by userRewardVerified and cleared by show, so it records whether the current view
	 * earned its reward.
	 */
	private boolean isFull;
	
	public static GameAPRewardedVideo init()
	{
		if(GameAPRewardedVideo.self == null) 
		{
			GameAPRewardedVideo.self = new GameAPRewardedVideo(); 
			GameAPRewardedVideo.self.isReady = false;
        	new Handler().postDelayed(new Runnable() {
        	    @Override
        	    public void run() {
        	    	GameAPRewardedVideo.self.startNewGame();
        	    }
        	}, 12*1000);
		}
		return GameAPRewardedVideo.self;
	}
	
	public void startNewGame()
	{
		// Uses platform, which must be assigned before the 12-second delayed call reaches this
		// line.
		incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(platform);
		// On the first call the flag is false, so a preload always starts.
		if(!GameAPRewardedVideo.self.isReady()) GameAPRewardedVideo.self.requestRewardedVideo();
	}
	
	private void requestRewardedVideo() 
	{
		GameAPRewardedVideo.self.platform.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				Log.d(TAG,"AP_Reward->Android load RewardedVideo");
				incentivizedInterstitial.preload(GameAPRewardedVideo.self);
			}
		});
	}
	
	public Boolean isReady()
	{
		if(GameAPRewardedVideo.self.incentivizedInterstitial == null) return false;
		// Both the SDK's own readiness and this class's flag must hold, so a shown ad stays not
		// ready until adReceived runs again.
		if (incentivizedInterstitial.isAdReadyToDisplay() && GameAPRewardedVideo.self.isReady == true) return true;
		return false;
	}
	
	public void show()
	{
		platform.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.d(TAG,"AP_Reward->Android 显示奖励广告");
				if(GameAPRewardedVideo.self.isReady()) 
				{
					Log.d(TAG,"AP_Reward Ad was ready.......................");
					GameAPRewardedVideo.self.isReady = false;
					// isFull is reset per view so an earlier verified reward cannot make this view
					// report 1.
					GameAPRewardedVideo.self.isFull = false;
					incentivizedInterstitial.show(GameAPRewardedVideo.self.platform,GameAPRewardedVideo.self,GameAPRewardedVideo.self,GameAPRewardedVideo.self,GameAPRewardedVideo.self);
				}
				else 
				{
					Log.d(TAG,"AP_Reward Ad was not ready.......................");
					FGMPlatform.Ad_sendRewarded(0);
				}
			}
		});
	}
    
    @Override
    public void adReceived(AppLovinAd ad)
    {
		GameAPRewardedVideo.self.clearRewardedVideoDelay();
		rewardNumIndex = 0;
		GameAPRewardedVideo.self.isReady = true;
    	Log.d(TAG,"AP_Reward based video ad is received. ");
    }
    
    @Override
    public void adDisplayed(AppLovinAd ad) 
    {
    	Log.d(TAG,"AP_Reward wasDisplayedIn.");
    }

    @Override
    public void adHidden(final AppLovinAd ad)
    {
    	Log.d(TAG,"AP_Reward wasHiddenIn.");
    	// After a successful load rewardNumIndex is 0, so the next preload is scheduled with no
    	// delay.
    	GameAPRewardedVideo.self.requestRewardedVideoDelay();
    	Log.d(TAG,"AP_Reward received with currency 111");
    	// 1 only when userRewardVerified ran for this view; the other validation callbacks only log.
    	FGMPlatform.Ad_sendRewarded(GameAPRewardedVideo.self.isFull ? 1 : 2);
    }
    
    @Override
    public void userRewardVerified(final AppLovinAd ad, final Map response)
    {
        // The reward was validated; the amount and currency name are logged.
        GameAPRewardedVideo.self.isFull = true;
        // The response values are cast to String and are only logged, not passed on.
        final String currencyName = (String) response.get("currency");
        final String amountGivenStr = (String) response.get("amount");
    	Log.d(TAG,"AP_Reward "+ amountGivenStr + " " + currencyName);
    }
    
    @Override
    public void userOverQuota(final AppLovinAd ad, final Map response)
    {
        // The user has already reached the reward quota; no reward is granted.
    	Log.d(TAG,"AP_Reward validation request exceeded quota with response: " + response);
    }
    
    @Override
    public void userRewardRejected(final AppLovinAd ad, final Map response)
    {
        // The reward for this view was rejected; no reward is granted.
    	Log.d(TAG,"AP_Reward validation request was rejected with response: " + response);
    }
    
    @Override
    public void validationRequestFailed(final AppLovinAd ad, final int responseCode)
    {
        // The reward could not be validated; responseCode tells why.
    	Log.d(TAG,"AP_Reward validation request failed with error code: " + responseCode);
    }
    
    @Override
    public void userDeclinedToViewAd(final AppLovinAd ad)
    {
    	Log.d(TAG,"AP_Reward User declined to view ad");
    }
    
	@Override
	public void failedToReceiveAd(int errorCode)
	{
    	Log.d(TAG,"AP_Reward based video ad failed to load. rewardNumIndex: "+rewardNumIndex+"   errorCode: "+errorCode);
    	// The flag drops on failure, so show reports 0 until a later load succeeds.
    	GameAPRewardedVideo.self.isReady = false;
    	
		// No retry is scheduled after 10000 counted failures.
		if(rewardNumIndex < 10000) 
		{
			rewardNumIndex++;
	    	GameAPRewardedVideo.self.requestRewardedVideoDelay();
		}
	}

    
    @Override
    public void adClicked(final AppLovinAd ad)
    {
        // This method will be invoked when a user clicks on this ad.
    	Log.d(TAG,"AP_Reward ad clicked");
    }
    
    // Retry delay grows by 5 seconds per failed attempt, capped at 30 seconds
    private void requestRewardedVideoDelay() 
    {
    	clearRewardedVideoDelay();
		// Example: the 3rd failure waits 15 s, and from the 6th failure on every retry waits 30 s.
		int delayTime = 5*rewardNumIndex;
		if(delayTime > 30) delayTime = 30;
		timer = new Timer();
		timer.schedule(new TimerTask(){
			public void run() 
			{
				// This runs on the Timer thread; requestRewardedVideo posts the preload back to
				// the UI thread.
				GameAPRewardedVideo.this.requestRewardedVideo();
			}
		}, 1000*delayTime);
    }
    
    private void clearRewardedVideoDelay() 
    {
    	if(timer != null) 
    	{
    		// Cancelling first means a new schedule replaces any pending retry instead of adding a
    		// second one.
    		timer.cancel();
    		timer = null;
    	}
    }
    
//    AppLovinAdVideoPlaybackListener
	@Override
	public void videoPlaybackBegan(AppLovinAd ad)
	{
    	Log.d(TAG,"AP_Reward videoPlaybackBeganInAd.");
	}

	@Override
	public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) 
	{
    	Log.d(TAG,"AP_Reward videoPlaybackEndedInAd.");
	}
	
    
}
