/*
 * Brings the client up in onCreate in the same order as SdkClientTest.start and starts all three
 * loads, each with its own Player. On Back it asks for the client's exit dialog and finishes only
 * on confirm. In onDestroy it calls client.onDestroy before the activity's own teardown. Each
 * Player shows its ad kind on that kind's first load only.
 */
package com.cylaza.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.cylaza.sdk.SdkClient;
import com.myapp.sdkproxy.AdPosition;
import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.OnExitListener;

/**
 * The example's stand-in for the game, the activity that the splash opens (string g_class_name).
 * It does what the sdkproxy host does with its client, prints each ad callback, and shows each ad
 * once it has loaded.
 */
public class GameActivity extends Activity
{
	private final SdkClient client = new SdkClient();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		client.attachBaseContext(getApplication(), getBaseContext());
		client.onCreate(getApplication());
		client.init(this);
		client.onCreate(this);
		// Each load gets its own Player, whose kind is printed in every line and chooses which
		// show to call.
		client.loadBannerAd(this, AdPosition.BOTTOM, new Player("banner"));
		client.loadInterstitialAd(this, new Player("interstitial"));
		client.loadRewardVideoAd(this, new Player("reward video"));
	}

	@Override
	public void onBackPressed()
	{
		client.onExit(this, new OnExitListener()
		{
			@Override
			public void onExitConfirm()
			{
				System.out.println("exit: onExitConfirm");
				finish();
			}

			@Override
			public void onExitCancel()
			{
				System.out.println("exit: onExitCancel");
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		client.onDestroy();
		super.onDestroy();
	}

	private class Player implements OnAdListener
	{
		private final String kind;
		/**
		 * Set on the first load and never cleared, so loads after a close only print and do not
		 * show the ad again.
		 */
		private boolean shown;

		Player(String kind)
		{
			this.kind = kind;
		}

		@Override
		public void onAdLoaded()
		{
			System.out.println(kind + ": onAdLoaded");
			if (shown)
			{
				return;
			}
			shown = true;
			// Any kind other than "banner" or "interstitial" falls through to the reward video
			// show.
			if (kind.equals("banner"))
			{
				client.showBannerAd(GameActivity.this);
			}
			else if (kind.equals("interstitial"))
			{
				client.showInterstitialAd(GameActivity.this);
			}
			else
			{
				client.showRewardVideoAd(GameActivity.this);
			}
		}

		@Override
		public void onAdFailed(String msg)
		{
			System.out.println(kind + ": onAdFailed " + msg);
		}

		@Override
		public void onAdOpened()
		{
			System.out.println(kind + ": onAdOpened");
		}

		@Override
		public void onAdClosed()
		{
			System.out.println(kind + ": onAdClosed");
		}

		@Override
		public void onAdRewarded(String name, int amount)
		{
			System.out.println(kind + ": onAdRewarded \"" + name + "\" " + amount);
		}
	}
}
