// Stand-in for the sdkproxy host framework's exit listener, which the game hands in.
package com.myapp.sdkproxy;

public interface OnExitListener
{
	void onExitConfirm();

	void onExitCancel();
}
