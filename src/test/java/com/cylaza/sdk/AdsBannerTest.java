/*
 * Drives one banner through its life on a Robolectric activity. A show requested before the load
 * has answered still puts the banner up, docked bottom centre in the content view. Hide and show
 * toggle its visibility without a second "opened". The Close button reports "closed", clears the
 * loaded state, and a new "loaded" arrives exactly 3000 ms later.
 */
package com.cylaza.sdk;

import static com.cylaza.sdk.SdkClientTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.myapp.sdkproxy.AdPosition;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsBannerTest
{
	@Test
	public void showBeforeLoadShowsItDockedAtTheBottomThenHideAndCloseReloads()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkClient client = SdkClientTest.start(activity);
		SdkClientTest.Calls calls = new SdkClientTest.Calls();

		client.loadBannerAd(activity, AdPosition.BOTTOM, calls);
		// show is called before idle runs the posted load, so the checks below expect the pending
		// show to take effect once the load answers.
		client.showBannerAd(activity);
		idle(0);
		assertEquals("loaded", calls.get(0));
		assertTrue(client.isBannerAdLoaded(activity));
		View container = activity.findViewById(activity.getResources().getIdentifier("banner_ad_container", "id", activity.getPackageName()));
		// The id found is the container; its parent is the banner layout whose parent and gravity
		// are checked.
		View banner = (View) container.getParent();
		assertEquals(activity.findViewById(android.R.id.content), banner.getParent());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		client.hideBannerAd(activity);
		idle(0);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		client.showBannerAd(activity);
		idle(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, Collections.frequency(calls, "opened"));

		calls.clear();
		// The bar is the stub's LinearLayout: child 0 is the AD text and child 1 the Close button,
		// whose click calls onBannerClosed.
		ViewGroup bar = (ViewGroup) ((ViewGroup) container).getChildAt(0);
		bar.getChildAt(1).performClick();
		idle(0);
		assertEquals(Collections.singletonList("closed"), calls);
		assertFalse(client.isBannerAdLoaded(activity));
		// Waiting 2999 ms and then 1 ms pins the reload to exactly 3000 ms after the close.
		idle(2999);
		assertEquals(1, calls.size());
		idle(1);
		assertEquals("loaded", calls.get(1));
		assertTrue(client.isBannerAdLoaded(activity));
	}
}
