/*
 * Concrete game activity that fills in the settings BaseActivity asks for: the client address for
 * the current target, ad network IDs read from resources, fixed version and sandbox values, and
 * the device SDK level. Most overrides return constants, and the lifecycle and result callbacks
 * only delegate to the base class. initAd loads all IDs before calling the base initAd, so the
 * base code sees them already filled in.
 */
package com.synovia.dropbox.android;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.pelmenex.clothesforever.base.ad.GameAdInterstitial;
import com.pelmenex.clothesforever.base.ad.GameAdRewardedVideo;
import com.pelmenex.clothesforever.base.ad.GameFBInterstitial;
import com.pelmenex.clothesforever.base.ad.GameFBRewardedVideo;
import com.pelmenex.clothesforever.base.ad.GameISInterstitial;
import com.pelmenex.clothesforever.base.ad.GameISRewardedVideo;
import com.pelmenex.clothesforever.base.ad.GameVGInterstitial;
import com.pelmenex.clothesforever.base.ad.GameVGRewardedVideo;

import eldetia.game.base.BaseActivity;

public class MainActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		/**必须放置在super.oncreate(savedInstanceState);之前初始化activity (OnCreate程序起点)*/
		activity = this;
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void initUrl() 
	{
		// 执行URL 注册
		if (m_strAppTarget.equals("sn")) 
		{
			m_strClientURL = "https://cdn.studio.example/20/01/sn/index.js";
		}
		else if(m_strAppTarget.equals("s0")) 
		{
			m_strClientURL = "http://10.8.0.188:9800/index.html";
		} 
		else if(m_strAppTarget.equals("qa")) 
		{
			m_strClientURL = "https://cdn.studio.example/16/s0_1/h5/indexapp.html";
			// This second assignment replaces the one above, so the qa target ends up with this
			// address.
			m_strClientURL = "http://10.8.0.37:9800/index.html";
		} 
		else if(m_strAppTarget.equals("local")) 
		{
			m_strClientURL = "http://10.8.0.37:9800/index.html";
			// Only the local target sets extra parameters.
			m_otherParm = "&ip=http://10.8.0.147:8084/server_h5&tk=demo1234&release=0&guid=0&ccc=21";
		}
	}
	
	@Override
	public void initAd()
	{
		// With ads off, no IDs are read, but super.initAd still runs.
		if (m_bUseAd)
		{
			Resources resources = getResources();
			GameAdInterstitial.ids = resources.getStringArray(R.array.adInterstitial);
			GameAdRewardedVideo.ids  = resources.getStringArray(R.array.adRewardedVideo);
			GameFBInterstitial.ids = resources.getStringArray(R.array.fbInterstitial);
			GameFBRewardedVideo.ids  = resources.getStringArray(R.array.fbRewardedVideo);
			// The chained assignment gives both IS classes the same app key.
			GameISRewardedVideo.appKey = GameISInterstitial.appKey = resources.getString(R.string.ISAppKey);
			GameVGInterstitial.PLACEMENT_ID = resources.getString(R.string.vgInterstitialId);
			GameVGRewardedVideo.PLACEMENT_ID = resources.getString(R.string.vgRewardedVideoId);
			ADMOB_APP_ID = resources.getString(R.string.ADMOB_APP_ID);
			VG_APP_ID = resources.getString(R.string.VG_APP_ID);
		
		}
		// Called last so the base class finds every ID already assigned.
		super.initAd();
	}

	@Override
	public String getAppTarget() 
	{
		return "sn";
	}

	@Override
	public String getAppVersionName() 
	{
		return "1.0.0.0.0.13";
	}

	@Override
	public int getAppVersionCode() 
	{
		return 1000013;
	}

	@Override
	public int getSDKInit() 
	{
		// Reports the running device's API level, not a fixed value.
		return Build.VERSION.SDK_INT;
	}

	@Override
	public String getServiceId() 
	{
		return getResources().getString(R.string.game_server_id);
	}

	@Override
	public Boolean isSandBox() 
	{
		return false; 
	}
	
	@Override
	public Boolean useObb()
	{
		return false;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
