/*
 * Keeps the activity and sends exit requests to the default exit dialog of SdkProxy, passing the
 * user's confirm or cancel back to the caller's listener.
 */
package com.cylaza.sdk;

import android.app.Activity;

import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.SdkProxy;

public class App {
	private static String TAG = "App";
	private static String errMsg = "";
	public static String _uid = "";

	public static void init(Activity activity) {
	}

	private static Activity _activity;

	public static void onCreate(Activity activity) {
		_activity = activity;
	}

	public static void onDestroy() {
	}

	public static void onExit(Activity activity, final OnExitListener listener) {
		SdkProxy.showDefaultExit(activity, new OnExitListener() {

			@Override
			public void onExitConfirm() {
				// The listener is called without a null check, so callers must pass one.
				listener.onExitConfirm();
			}

			@Override
			public void onExitCancel() {
				listener.onExitCancel();
			}
		});
	}
}
