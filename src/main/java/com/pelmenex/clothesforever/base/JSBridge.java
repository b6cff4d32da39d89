/*
 * Static entry points that forward splash screen commands to the shared splash dialog on
 * BaseActivity. Each method captures its argument and posts a Runnable to a Handler bound to the
 * main looper, so callers on any thread get their change applied later on the UI thread, in the
 * order they were posted. Nothing here checks that the dialog exists, so it must be created before
 * the first posted task runs.
 */
package com.pelmenex.clothesforever.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import eldetia.game.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class JSBridge 
{
	public static Activity mMainActivity;
	/**
	 * Bound to the main looper at class load, so every posted task runs on the UI thread whatever
	 * thread calls these methods.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	
	public static void hideSplash()
	{
		JSBridge.m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				BaseActivity.mSplashDialog.dismissSplash();
			}
		});
	}
	
	public static void showSplash()
	{
		JSBridge.m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				BaseActivity.mSplashDialog.showSplash();
			}
		});
	}
	
	public static void setFontColor(final String value)
	{
		JSBridge.m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Color.parseColor throws IllegalArgumentException on an unknown color string; it
				// is not caught, so it is raised on the UI thread.
				BaseActivity.mSplashDialog.setFontColor(Color.parseColor(value));
			}
		});
	}
	
	public static void setTips(final JSONArray arr)
	{
		JSBridge.m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// The array is sized and filled from the same length, so tips has exactly one
					// slot per JSON element.
					String[] tips = new String[arr.length()];
					for (int i = 0; i < arr.length(); i++)
					{
						tips[i] = arr.getString(i);
					}
					BaseActivity.mSplashDialog.setTips(tips);
				}
				catch (JSONException e) 
				{
					// A failed element read skips setTips entirely, so the dialog keeps whatever
					// tips it had.
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void bgColor(final String value)
	{
		JSBridge.m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				BaseActivity.mSplashDialog.setBackgroundColor(Color.parseColor(value));
			}
		});
	}
	
	public static void loading(final double value)
	{
		JSBridge.m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The cast truncates toward zero, so 42.9 shows as 42 percent.
				BaseActivity.mSplashDialog.setPercent((int) value);
			}
		});
	}
	
	public static void showTextInfo(final boolean flag)
	{
		JSBridge.m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				BaseActivity.mSplashDialog.showTextInfo(flag);
			}
		});
	}

}
