/*
 * Runs the whole app flow in one Robolectric test and sends the log to stdout. It launches the
 * splash and waits 3 s for it to start the game activity, then builds that activity from the
 * started intent's class name. It dismisses every dialog shown, waits 3 s for reloads, presses
 * Back, confirms Exit, and tears the activity down if it is finishing. It asserts nothing; the
 * printed trace is its output.
 */
package com.cylaza.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.cylaza.sdk.LogoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric as the launcher would, follows the splash into the game
 * activity, and plays the player's part. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		ShadowLog.stream = System.out;
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity splash = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
		System.out.println("splash: shown");
		// Exactly 3 s, the splash delay that LogoActivityTest pins, so the next started activity
		// is the game.
		idle(Duration.ofSeconds(3));
		Intent game = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash: opened " + game.getComponent().getClassName() + ", finishing " + splash.isFinishing());

		// The class is loaded by name from the intent, so whatever class g_class_name names is the
		// one that runs.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(game.getComponent().getClassName()).asSubclass(Activity.class), game).setup();
		// Runs the posted loads; each Player then shows its ad, which puts up the interstitial and
		// reward video dialogs.
		idle(Duration.ZERO);
		System.out.println("player: closes the interstitial and the reward video");
		// Dismissing each dialog runs its dismiss listener, after which the ad tests expect
		// "closed" and a reload 3000 ms later.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			dialog.dismiss();
		}
		idle(Duration.ofSeconds(3));

		System.out.println("player: asks to exit and answers Exit");
		controller.get().onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(Duration.ZERO);
		// GameActivity's onExitConfirm calls finish, so only a confirmed exit reaches the
		// teardown.
		if (controller.get().isFinishing())
		{
			controller.pause().stop().destroy();
			idle(Duration.ZERO);
			System.out.println("game: destroyed");
		}
	}

	private static void idle(Duration duration)
	{
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}
}
