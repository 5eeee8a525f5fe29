/*
 * Shows a reward video twice in a row and expects one dialog and one "opened", since the second
 * show changes nothing. Dismissing the dialog reports a reward with an empty name and amount 0
 * before "closed", and then a reload 3000 ms later as the fifth callback.
 */
package com.cylaza.sdk;

import static com.cylaza.sdk.SdkClientTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsRewardVideoTest
{
	@Test
	public void showRewardsOnCompletionDebouncesAndCloseReloads()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkClient client = SdkClientTest.start(activity);
		SdkClientTest.Calls calls = new SdkClientTest.Calls();

		client.loadRewardVideoAd(activity, calls);
		// Robolectric's clock starts near 0, where the last show is taken to be.
		idle(3001);
		assertTrue(client.isRewardVideoAdLoaded(activity));

		client.showRewardVideoAd(activity);
		idle(0);
		client.showRewardVideoAd(activity);
		idle(0);
		assertEquals(Arrays.asList("loaded", "opened"), calls);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		ShadowDialog.getLatestDialog().dismiss();
		idle(0);
		// The reward comes before "closed" because the stub calls onVideoAdComplete before
		// onVideoAdClosed when the dialog is dismissed.
		assertEquals(Arrays.asList("loaded", "opened", "rewarded \"\" 0", "closed"), calls);
		assertFalse(client.isRewardVideoAdLoaded(activity));
		idle(3000);
		assertEquals("loaded", calls.get(4));
	}
}
