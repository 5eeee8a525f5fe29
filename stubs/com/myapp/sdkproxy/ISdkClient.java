// Stand-in for the sdkproxy host framework's client base class, which the host hands in: only
// what SdkClient uses. The methods SdkClient calls through super keep the host's defaults.
package com.myapp.sdkproxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public abstract class ISdkClient
{
	/** Kept by attachBaseContext; SdkProxy reads the app info through it. */
	static Application application;

	public void attachBaseContext(Application app, Context base)
	{
		application = app;
	}

	public abstract void onCreate(Application app);

	public abstract void init(Activity activity);

	public abstract void onCreate(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onDestroy();

	public void onStop()
	{
	}

	public void onRestart()
	{
	}

	public void onNewIntent(Intent intent)
	{
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	public void onActive(Activity activity)
	{
	}

	public boolean isMusicEnable(Activity activity)
	{
		return true;
	}

	public void onMoreGame(Activity activity)
	{
	}

	public abstract void onExit(Activity activity, OnExitListener listener);

	public abstract void loadBannerAd(Activity activity, AdPosition adPosition, OnAdListener adListener);

	public abstract boolean isBannerAdLoaded(Activity activity);

	public abstract void showBannerAd(Activity activity);

	public abstract void hideBannerAd(Activity activity);

	public abstract void destroyBannerAd(Activity activity);

	public abstract void loadInterstitialAd(Activity activity, OnAdListener adListener);

	public abstract boolean isInterstitialAdLoaded(Activity activity);

	public abstract void showInterstitialAd(Activity activity);

	public abstract void destroyInterstitialAd(Activity activity);

	public abstract void loadRewardVideoAd(Activity activity, OnAdListener adListener);

	public abstract boolean isRewardVideoAdLoaded(Activity activity);

	public abstract void showRewardVideoAd(Activity activity);

	public abstract void destroyRewardVideoAd(Activity activity);
}
