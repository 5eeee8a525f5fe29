/*
 * Checks the interstitial's timing as these steps expect it. After a 3001 ms wait a show puts up a
 * dialog and reports "opened". A second show while that dialog is still up adds neither a dialog
 * nor a callback. Dismissing the dialog reports "closed", and a reload lands 3000 ms later.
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
public class AdsInterstitialTest
{
	@Test
	public void showIsThrottledAndRefusedWhileUpThenCloseReloads()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkClient client = SdkClientTest.start(activity);
		SdkClientTest.Calls calls = new SdkClientTest.Calls();

		client.loadInterstitialAd(activity, calls);
		// Robolectric's clock starts near 0, where the last show is taken to be.
		idle(3001);
		assertTrue(client.isInterstitialAdLoaded(activity));

		client.showInterstitialAd(activity);
		idle(0);
		assertEquals(Arrays.asList("loaded", "opened"), calls);
		// The show uses up the loaded ad, so the loaded flag is false until the next load.
		assertFalse(client.isInterstitialAdLoaded(activity));

		idle(3001);
		// The ad is loaded again while the first dialog is still up, yet the show below must add
		// no dialog and no callback.
		assertTrue(client.isInterstitialAdLoaded(activity));
		client.showInterstitialAd(activity);
		idle(0);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(2, calls.size());

		ShadowDialog.getLatestDialog().dismiss();
		idle(0);
		// Index 2 is the third entry, after "loaded" and "opened".
		assertEquals("closed", calls.get(2));
		assertFalse(client.isInterstitialAdLoaded(activity));
		idle(3000);
		assertEquals(Arrays.asList("loaded", "opened", "closed", "loaded"), calls);
	}
}
