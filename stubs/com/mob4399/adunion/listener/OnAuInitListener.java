// Stand-in for the AdUnion ad SDK's init listener: only the callbacks Ads implements.
package com.mob4399.adunion.listener;

public interface OnAuInitListener
{
	void onSucceed();

	void onFailed(String msg);
}
