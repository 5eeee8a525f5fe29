/*
 * Creates the splash activity with a MAIN intent and expects it to hold one content view. It must
 * start nothing by 2999 ms, and at 3000 ms it must start the activity whose class name is the
 * string resource g_class_name and then finish itself.
 */
package com.cylaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest
{
	@Test
	public void showsTheLogoThenOpensTheGameActivityAfterThreeSeconds()
	{
		LogoActivity splash = Robolectric.buildActivity(LogoActivity.class, new Intent(Intent.ACTION_MAIN)).create().get();
		assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());

		// Waiting 2999 ms and then 1 ms pins the delay to exactly 3000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent started = shadowOf(splash).getNextStartedActivity();
		// The string is looked up by name because its id belongs to the app's resources.
		int name = splash.getResources().getIdentifier("g_class_name", "string", splash.getPackageName());
		assertEquals(splash.getString(name), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
