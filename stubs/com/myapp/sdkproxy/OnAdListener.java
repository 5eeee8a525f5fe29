// Stand-in for the sdkproxy host framework's ad listener, which the game hands in.
package com.myapp.sdkproxy;

public interface OnAdListener
{
	void onAdLoaded();

	void onAdFailed(String msg);

	void onAdOpened();

	void onAdClosed();

	void onAdRewarded(String name, int amount);
}
