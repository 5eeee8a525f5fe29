// Stand-in for the AdUnion ad SDK's reward video: a plain dialog showing AD, watched to the end
// when it is dismissed.
package com.mob4399.adunion;

import android.app.Activity;
import android.content.DialogInterface;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class AdUnionRewardVideo
{
	private final Activity activity;
	private final OnAuRewardVideoAdListener listener;

	public AdUnionRewardVideo(Activity activity, String posId, final OnAuRewardVideoAdListener listener)
	{
		this.activity = activity;
		this.listener = listener;
		AdUnionSDK.load(activity, new AdUnionSDK.LoadListener()
		{
			@Override
			public void onLoaded()
			{
				listener.onVideoAdLoaded();
			}

			@Override
			public void onFailed(String errMsg)
			{
				listener.onVideoAdFailed(errMsg);
			}
		});
	}

	public void show()
	{
		listener.onVideoAdShow();
		AdUnionSDK.showDialog(activity, new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				listener.onVideoAdComplete();
				listener.onVideoAdClosed();
			}
		});
	}
}
