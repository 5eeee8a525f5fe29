// Stand-in for the AdUnion ad SDK's banner: one plain solid bar with the word AD and a Close button.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner
{
	private final Activity activity;
	private final OnAuBannerAdListener listener;
	private final LinearLayout view;

	/**
	 * posId is ignored in this stub, and every banner gets the same bar, whereas the AdUnion SDK
	 * loads the ad for the given position id.
	 */
	public AdUnionBanner(Activity activity, String posId, final OnAuBannerAdListener listener)
	{
		this.activity = activity;
		this.listener = listener;
		view = new LinearLayout(activity);
		view.setBackgroundColor(Color.rgb(255, 193, 7));
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.onBannerClicked();
			}
		});
		TextView text = new TextView(activity);
		text.setText("AD");
		text.setTextColor(Color.BLACK);
		text.setPadding(48, 24, 48, 24);
		view.addView(text);
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.onBannerClosed();
			}
		});
		view.addView(close);
		loadAd();
	}

	public void loadAd()
	{
		AdUnionSDK.load(activity, new AdUnionSDK.LoadListener()
		{
			@Override
			public void onLoaded()
			{
				listener.onBannerLoaded(view);
			}

			@Override
			public void onFailed(String errMsg)
			{
				listener.onBannerFailed(errMsg);
			}
		});
	}
}
