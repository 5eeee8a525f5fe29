// Stand-in for the AdUnion ad SDK, an ad service that is not rebuilt here: it serves one plain
// placeholder ad of each kind when it has been initialised and the device has an active network.
package com.mob4399.adunion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK
{
	private static boolean initialised;

	public static void init(Activity activity, String appId, OnAuInitListener listener)
	{
		initialised = true;
		listener.onSucceed();
	}

	/** What a load answers, later on the main looper. */
	interface LoadListener
	{
		void onLoaded();

		void onFailed(String errMsg);
	}

	static void load(final Context context, final LoadListener listener)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (!initialised)
				{
					listener.onFailed("AdUnionSDK is not initialised");
				}
				else if (network == null || !network.isConnected())
				{
					listener.onFailed("no active network");
				}
				else
				{
					listener.onLoaded();
				}
			}
		});
	}

	/** A plain dialog showing AD; onDismiss runs when it is dismissed. */
	static void showDialog(Activity activity, DialogInterface.OnDismissListener onDismiss)
	{
		new AlertDialog.Builder(activity).setMessage("AD").setOnDismissListener(onDismiss).show();
	}
}
