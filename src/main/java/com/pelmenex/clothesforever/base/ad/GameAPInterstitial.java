/*
 * Keeps one shared AppLovin interstitial and its load state, and reports results to the game
 * through FGMPlatform.Ad_sendInterstitial. init creates the instance and schedules the first load
 * 15 seconds later. adReceived marks the ad ready and resets the failure counter,
 * failedToReceiveAd schedules a retry, and adHidden reports 1 and starts the next load. Loads
 * always hop to the UI thread through platform.runOnUiThread, so platform must be assigned before
 * the first load fires.
 */
package com.pelmenex.clothesforever.base.ad;

import android.os.Handler;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Timer;
import java.util.TimerTask;

import eldetia.game.Market.FGMPlatform;
import eldetia.game.base.BaseActivity;

@SuppressWarnings("deprecation")
public class GameAPInterstitial implements
									AppLovinAdLoadListener,
									AppLovinAdClickListener,
									AppLovinAdDisplayListener,
									AppLovinAdVideoPlaybackListener
{
	private static final String TAG = "GameAPInterstitial";
	
	private static GameAPInterstitial self;
	/**
	 * Assigned from outside; it is used by every load and show, so it must be set within the 15
	 * seconds before the first load.
	 */
	public  BaseActivity platform ;
	private AppLovinAd interstitial;
	private Timer timer;
	private Boolean isReady;
	/**
	 * Counts consecutive load failures; adReceived resets it to 0, and it sets the retry delay.
	 */
	private int rewardNumIndex;
	
	public static GameAPInterstitial init()
	{
		if(GameAPInterstitial.self == null) 
		{
			GameAPInterstitial.self = new GameAPInterstitial(); 
			GameAPInterstitial.self.isReady = false;
        	// new Handler() binds to the calling thread's looper, so init must be called from a
        	// thread that has one.
        	new Handler().postDelayed(new Runnable() {
        	    @Override
        	    public void run() {
        	    	GameAPInterstitial.self.startNewGame();
        	    }
        	}, 15*1000);

		}
		return GameAPInterstitial.self;
	}
	
	public void startNewGame()
	{
		GameAPInterstitial.self.createAndLoadInterstitial();
	}
	
	private void createAndLoadInterstitial() 
	{
		GameAPInterstitial.self.platform.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				Log.d(TAG,"AP_interstitial->Android createAndLoadInterstitial");
				AppLovinSdk.getInstance( GameAPInterstitial.this.platform ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, GameAPInterstitial.self );
			}
		});
	}
	
	public Boolean isReady()
	{
		// Until an ad has been received, interstitial is null and this reports not ready
		// regardless of the flag.
		if(GameAPInterstitial.self.interstitial == null) return false;
		return isReady;
	}
	
	public void show() 
	{
		platform.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.d(TAG,"AP_initAd->Android 显示插屏广告");
				if(GameAPInterstitial.self.isReady()) 
				{
					Log.d(TAG,"AP_interstitial Ad was ready.......................");
					// The flag is cleared before the dialog opens, so a second show call during
					// display reports 0 instead of reopening it.
					GameAPInterstitial.self.isReady = false;
					AppLovinInterstitialAdDialog lDialog = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( GameAPInterstitial.this.platform ), GameAPInterstitial.this.platform );
					lDialog.setAdClickListener(GameAPInterstitial.self);
					lDialog.setAdDisplayListener(GameAPInterstitial.self);
					lDialog.setAdVideoPlaybackListener(GameAPInterstitial.self);
					lDialog.show();
				} 
				else 
				{
					Log.d(TAG,"AP_interstitial Ad was not ready.......................");
					// 0 tells the game that no ad was shown.
					FGMPlatform.Ad_sendInterstitial(0);
				}
			}
		});
	}
    
    @Override
    public void adReceived(AppLovinAd ad)
    {
		GameAPInterstitial.self.clearInterstitialDelay();
		rewardNumIndex = 0;
		GameAPInterstitial.self.isReady = true;
		GameAPInterstitial.self.interstitial = ad;
		Log.d(TAG,"AP_interstitialDidReceiveAd.   ");
    }
    
    @Override
    public void failedToReceiveAd(int errorCode)
    {
		Log.d(TAG,"AP_interstitial:didFailToReceiveAdWithError. rewardNumIndex: "+rewardNumIndex+"   errorCode: "+errorCode);
		GameAPInterstitial.self.isReady = false;
		// Retries stop after 10000 counted failures, after which no further load is scheduled
		// until something calls startNewGame.
		if(rewardNumIndex < 10000) 
		{
			rewardNumIndex++;
	    	GameAPInterstitial.self.createAndLoadInterstitialDelay();
		}
    }
	
    @Override
	public void adDisplayed(AppLovinAd ad)
    {
    	Log.d(TAG,"AP_interstitial was Displayed");
    }
    
	@Override
	public void adHidden(AppLovinAd ad) 
	{
		Log.d(TAG,"AP_interstitial wasHiddenIn");
		FGMPlatform.Ad_sendInterstitial(1);
		// rewardNumIndex is 0 here after a successful load, so the delay works out to 0 and the
		// next load is scheduled at once.
		GameAPInterstitial.self.createAndLoadInterstitialDelay();
	}

	@Override
	public void adClicked(AppLovinAd ad) 
	{
		Log.d(TAG,"AP_interstitialAdDidClick");
	}

	@Override
	public void videoPlaybackBegan(AppLovinAd ad)
	{
    	Log.d(TAG,"AP_interstitial Started");
	}

	@Override
	public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) 
	{
    	Log.d(TAG,"AP_interstitial Ended");
	}

    // Retry delay grows by 3 seconds per failed attempt, capped at 30 seconds
    private void createAndLoadInterstitialDelay() 
    {
    	clearInterstitialDelay();
		// Example: the 4th failure gives 3 × 4 = 12 s; from the 10th failure on, the delay stays
		// at 30 s.
		int delayTime = 3*rewardNumIndex;
		if(delayTime > 30) delayTime = 30;
		timer = new Timer();
		timer.schedule(new TimerTask(){
			public void run() 
			{
				// This runs on the Timer's own thread; createAndLoadInterstitial moves the SDK
				// call back onto the UI thread.
				GameAPInterstitial.this.createAndLoadInterstitial();
			}
		}, 1000*delayTime);
    }
    
    private void clearInterstitialDelay() 
    {
    	if(timer != null) 
    	{
    		// Cancelling the old timer keeps at most one retry pending.
    		timer.cancel();
    		timer = null;
    	}
    }
}
