/*
 * Checks that ads dropped by the three destroy calls, or all at once by onDestroy, leave nothing
 * loaded or shown, and that onDestroy also drops the retries queued after failed loads.
 * loadAllAndShowTheBanner and assertNothingLoadedOrShown bracket each drop. The one Calls list
 * collects callbacks from all three ad kinds, so the counts here cover every kind together.
 */
package com.cylaza.sdk;

import static com.cylaza.sdk.SdkClientTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.myapp.sdkproxy.AdPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsDestroyTest
{
	private Activity activity;
	private SdkClient client;
	private final SdkClientTest.Calls calls = new SdkClientTest.Calls();

	/**
	 * idle(0) runs the stub's posted loads, so all three kinds report loaded before the asserts.
	 */
	private void loadAllAndShowTheBanner()
	{
		client.loadBannerAd(activity, AdPosition.BOTTOM, calls);
		client.loadInterstitialAd(activity, calls);
		client.loadRewardVideoAd(activity, calls);
		client.showBannerAd(activity);
		idle(0);
		assertTrue(client.isBannerAdLoaded(activity) && client.isInterstitialAdLoaded(activity) && client.isRewardVideoAdLoaded(activity));
		assertTrue(banner() != null);
	}

	/**
	 * Looks the container up by resource name because its id belongs to the app; null means no
	 * banner is among the activity's views.
	 */
	private Object banner()
	{
		return activity.findViewById(activity.getResources().getIdentifier("banner_ad_container", "id", activity.getPackageName()));
	}

	/**
	 * calls is cleared first, so only callbacks raised by these three show calls are counted, and
	 * there must be none.
	 */
	private void assertNothingLoadedOrShown()
	{
		assertFalse(client.isBannerAdLoaded(activity) || client.isInterstitialAdLoaded(activity) || client.isRewardVideoAdLoaded(activity));
		assertNull(banner());
		calls.clear();
		client.showBannerAd(activity);
		client.showInterstitialAd(activity);
		client.showRewardVideoAd(activity);
		idle(0);
		assertTrue(calls.isEmpty());
		assertNull(banner());
		// Only the banner was shown before the drop, so any dialog here would have come from these
		// show calls.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void eachDestroyAndOnDestroyDropTheAds()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		client = SdkClientTest.start(activity);
		// Robolectric's clock starts near 0, where the last shows are taken to be.
		idle(3001);

		// The first round drops each kind with its own destroy call; the second drops them
		// together with onDestroy.
		loadAllAndShowTheBanner();
		client.destroyBannerAd(activity);
		client.destroyInterstitialAd(activity);
		client.destroyRewardVideoAd(activity);
		idle(0);
		assertNothingLoadedOrShown();

		loadAllAndShowTheBanner();
		client.onDestroy();
		idle(0);
		assertNothingLoadedOrShown();
	}

	@Test
	public void onDestroyDropsTheReloadsQueuedAfterFailedLoads()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network each stub load fails, so the three loads answer once each, and
		// calls.size() becomes 3.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		client = SdkClientTest.start(activity);
		client.loadBannerAd(activity, AdPosition.BOTTOM, calls);
		client.loadInterstitialAd(activity, calls);
		client.loadRewardVideoAd(activity, calls);
		idle(0);
		assertEquals(3, calls.size());

		// onDestroy comes before the network returns and before the 30000 ms wait in which the
		// retries would run; the count staying at 3 shows that none of them ran.
		client.onDestroy();
		shadowOf(connectivity).setActiveNetworkInfo(network);
		idle(30000);
		assertEquals(3, calls.size());
		assertFalse(client.isBannerAdLoaded(activity) || client.isInterstitialAdLoaded(activity) || client.isRewardVideoAdLoaded(activity));

		// A client started again still retries a failed banner load.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// calls still holds the earlier three entries, so this part checks the loaded state rather
		// than counts.
		client = SdkClientTest.start(activity);
		client.loadBannerAd(activity, AdPosition.BOTTOM, calls);
		idle(0);
		shadowOf(connectivity).setActiveNetworkInfo(network);
		idle(30000);
		assertTrue(client.isBannerAdLoaded(activity));
	}
}
