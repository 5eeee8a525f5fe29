/*
 * Checks the end card callback's two methods against a Robolectric activity: b starts no activity,
 * and a starts an ACTION_VIEW intent for the URL given to the constructor. b runs first, so an
 * activity started by b would fail the null check rather than be taken for a's intent.
 */
package com.mintegral.msdk.video.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MintegralH5EndCardCallbackTest
{
	@Test
	public void aOpensTheUrlInABrowserAndBDoesNothing()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		// The view is built on the activity, and the stub opens URLs through the view's context,
		// so the started intent is recorded by this activity's shadow.
		MintegralH5EndCardCallback callback = new MintegralH5EndCardCallback(new MintegralH5EndCardView(activity), "https://example.com/card");

		callback.b();
		assertNull(shadow.getNextStartedActivity());

		callback.a();
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/card", intent.getDataString());
	}
}
