// Stand-in for the AdUnion ad SDK's interstitial listener: only the callbacks Ads implements.
package com.mob4399.adunion.listener;

public interface OnAuInterstitialAdListener
{
	void onInterstitialLoaded();

	void onInterstitialLoadFailed(String errMsg);

	void onInterstitialClosed();

	void onInterstitialClicked();
}
