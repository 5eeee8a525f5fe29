/*
 * Holds the helpers that the other ad tests share: Calls records callbacks, start brings a client
 * up in the host's call order, and idle advances Robolectric's main looper. Two tests cover
 * start-up and exit. The stub ad loads answer through a post to the main looper, so a test must
 * call idle before it reads their results.
 */
package com.cylaza.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.myapp.sdkproxy.OnAdListener;
import com.myapp.sdkproxy.OnExitListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SdkClientTest
{
	/** Records each callback by name. */
	static class Calls extends ArrayList<String> implements OnAdListener, OnExitListener
	{
		/**
		 * Each callback appends one line, so a test can compare the whole list with an expected
		 * sequence in order.
		 */
		@Override public void onAdLoaded() { add("loaded"); }
		@Override public void onAdFailed(String msg) { add("failed " + msg); }
		@Override public void onAdOpened() { add("opened"); }
		@Override public void onAdClosed() { add("closed"); }
		/**
		 * The name is quoted so an empty name still shows, as in rewarded "" 0.
		 */
		@Override public void onAdRewarded(String name, int amount) { add("rewarded \"" + name + "\" " + amount); }
		@Override public void onExitConfirm() { add("exit"); }
		@Override public void onExitCancel() { add("cancel"); }
	}

	/** Creates the client and calls it as the sdkproxy host does when the game's activity starts. */
	static SdkClient start(Activity activity)
	{
		// attachBaseContext must come first because the stub ISdkClient keeps the Application
		// there, and SdkProxy.getAppInfo reads the app info through it.
		SdkClient client = new SdkClient();
		client.attachBaseContext(activity.getApplication(), activity.getBaseContext());
		client.onCreate(activity.getApplication());
		client.init(activity);
		client.onCreate(activity);
		return client;
	}

	/** Runs the main looper's tasks that are due within millis from now. */
	static void idle(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void startUpAsksForTheMissingPermissionsAndUsesTheShippedAdIds()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// WRITE_CALENDAR is granted beforehand and does not appear in the request expected below.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
		SdkClient client = start(activity);

		assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);

		Calls calls = new Calls();
		// The stub answers "loaded" only after AdUnionSDK.init has run, so this also checks that
		// start initialised the SDK.
		client.loadRewardVideoAd(activity, calls);
		idle(0);
		assertEquals(Arrays.asList("loaded"), calls);
	}

	@Test
	public void exitForwardsExitAndCancel()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Calls calls = new Calls();
		// This client is never started; onExit is expected to work on a bare client.
		SdkClient client = new SdkClient();

		client.onExit(activity, calls);
		// The exit dialog is taken from Robolectric's latest alert dialog: the positive button
		// must report "exit" and the negative button "cancel".
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		client.onExit(activity, calls);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(Arrays.asList("exit", "cancel"), calls);
	}
}
