// Stand-in for the AdUnion ad SDK's interstitial: a plain dialog showing AD.
package com.mob4399.adunion;

import android.app.Activity;
import android.content.DialogInterface;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial
{
	private final Activity activity;
	private final OnAuInterstitialAdListener listener;

	/**
	 * posId is ignored here, so every interstitial is the same dialog, unlike the AdUnion SDK,
	 * which loads the ad for that position id.
	 */
	public AdUnionInterstitial(Activity activity, String posId, final OnAuInterstitialAdListener listener)
	{
		this.activity = activity;
		this.listener = listener;
		AdUnionSDK.load(activity, new AdUnionSDK.LoadListener()
		{
			@Override
			public void onLoaded()
			{
				listener.onInterstitialLoaded();
			}

			@Override
			public void onFailed(String errMsg)
			{
				listener.onInterstitialLoadFailed(errMsg);
			}
		});
	}

	public void show()
	{
		AdUnionSDK.showDialog(activity, new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				listener.onInterstitialClosed();
			}
		});
	}
}
