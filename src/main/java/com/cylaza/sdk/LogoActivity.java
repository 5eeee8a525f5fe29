/*
 * Splash screen: shows the _activity_logo layout, then after 3 seconds starts the activity class
 * named by the g_class_name string resource and finishes itself.
 */
package com.cylaza.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

public class LogoActivity extends Activity
{

	public static final String TAG = "LogoActivity";

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	private String CLAZZ;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// ORIENTATION_LANDSCAPE
		}
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// ORIENTATION_PORTRAIT
		}

		setContentView(getResources().getIdentifier("_activity_logo", "layout", getPackageName()));

		new Handler(this.getMainLooper()).postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					// The class is loaded by name; if the resource or class is missing, the
					// exception is only printed and the splash stays open.
					CLAZZ = getString(getResources().getIdentifier("g_class_name", "string", getPackageName()));
					startActivity(new Intent(LogoActivity.this, Class.forName(CLAZZ)));
					finish();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		}, 3000);
	}

}
