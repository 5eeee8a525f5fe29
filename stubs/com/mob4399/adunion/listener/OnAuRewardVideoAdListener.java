// Stand-in for the AdUnion ad SDK's reward video listener: only the callbacks Ads implements.
package com.mob4399.adunion.listener;

public interface OnAuRewardVideoAdListener
{
	void onVideoAdLoaded();

	void onVideoAdShow();

	void onVideoAdClicked();

	void onVideoAdComplete();

	void onVideoAdClosed();

	void onVideoAdFailed(String errMsg);
}
