// Stand-in for the sdkproxy host framework's SdkProxy: the app info and the default exit dialog.
package com.myapp.sdkproxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cylaza.sdk.utils.Config;

import java.io.InputStream;
import java.util.Scanner;

public class SdkProxy
{
	/**
	 * Reads assets/myapp/myapp_info through the Application that ISdkClient kept, and answers the
	 * value at path, or null when it is missing or unreadable.
	 */
	public static String getAppInfo(String separator, String path)
	{
		try (InputStream in = ISdkClient.application.getAssets().open("myapp/myapp_info"))
		{
			return new Config(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).get(separator, path);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static void showDefaultExit(Activity activity, final OnExitListener listener)
	{
		new AlertDialog.Builder(activity)
				.setMessage("Exit?")
				.setCancelable(false)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						listener.onExitConfirm();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						listener.onExitCancel();
					}
				})
				.show();
	}
}
