/*
 * Removes the active network before the client starts, so the banner and interstitial loads each
 * report "failed no active network", the stub's message after the "failed " that Calls adds. Once
 * the network is restored, nothing more arrives by 29999 ms, and both report "loaded" at exactly
 * 30000 ms, which pins the retry delay.
 */
package com.cylaza.sdk;

import static com.cylaza.sdk.SdkClientTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.myapp.sdkproxy.AdPosition;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsFailureTest
{
	@Test
	public void aFailedLoadIsReportedAndTriedAgainThirtySecondsLater()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the real network info so that it can be restored after the failure.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SdkClient client = SdkClientTest.start(activity);
		SdkClientTest.Calls banner = new SdkClientTest.Calls();
		SdkClientTest.Calls interstitial = new SdkClientTest.Calls();

		client.loadBannerAd(activity, AdPosition.BOTTOM, banner);
		client.loadInterstitialAd(activity, interstitial);
		idle(0);
		assertEquals(Arrays.asList("failed no active network"), banner);
		assertEquals(Arrays.asList("failed no active network"), interstitial);
		assertFalse(client.isBannerAdLoaded(activity));

		// The network comes back before the retry is due, so the retry finds it and succeeds.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		idle(29999);
		assertEquals(1, banner.size());
		assertEquals(1, interstitial.size());
		idle(1);
		assertEquals("loaded", banner.get(1));
		assertEquals("loaded", interstitial.get(1));
	}
}
