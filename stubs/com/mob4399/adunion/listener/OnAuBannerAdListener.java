// Stand-in for the AdUnion ad SDK's banner listener: only the callbacks Ads implements.
package com.mob4399.adunion.listener;

import android.view.View;

public interface OnAuBannerAdListener
{
	void onBannerLoaded(View bannerView);

	void onBannerFailed(String errMsg);

	void onBannerClosed();

	void onBannerClicked();
}
