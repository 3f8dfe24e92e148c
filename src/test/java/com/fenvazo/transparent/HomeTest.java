/*
 * Checks the splash delay, the theme grid, the hot spot toggle, the overlay service and the leave
 * dialog with Robolectric. It reads the MultiWinThemePrefs and togglePrefs files to see what each
 * screen saves and what the service reads back. startHome and resId are package-private so
 * AppListTest can reuse them.
 */
package com.fenvazo.transparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.funapp.multiwindows.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** Builds MultiWindowHome and, as Android would, the service it starts. */
	static MultiWindowHome startHome() {
		MultiWindowHome home = Robolectric.buildActivity(MultiWindowHome.class).setup().get();
		// Robolectric records startService calls without running them. The intent is therefore
		// taken from the activity's shadow, checked, and used to build the service by hand.
		Intent service = shadowOf(home).getNextStartedService();
		assertEquals(MultiWindowService.class.getName(), service.getComponent().getClassName());
		// Only create() runs, so onStartCommand is never called.
		Robolectric.buildService(MultiWindowService.class, service).create();
		return home;
	}

	/**
	 * Gives the resource id an ImageView's image or any other view's background was inflated from,
	 * as Robolectric recorded it.
	 */
	static int resId(View view) {
		return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
				.getCreatedFromResId();
	}

	@Test
	public void splashOpensHomeAfterTwoSecondsAndIgnoresBack() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Back is pressed first to show that it neither finishes the splash nor skips the wait.
		splash.onBackPressed();
		// idleFor moves the main looper's clock forward. After one second nothing has started; the
		// second call reaches two seconds and fires the delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MultiWindowHome.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void themeClickSavesThemeAndReskinsRunningHotSpot() {
		MultiWindowHome home = startHome();
		GridView grid = home.findViewById(R.id.multiWinTheme);
		// Index 7 in this order is Pink, the theme clicked below.
		String[] names = { "Acid green", "Blue", "Dark blue", "Dark green", "Dark purple", "Green",
				"Orange", "Pink", "Purple", "Yellow" };
		assertEquals(names.length, grid.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], grid.getAdapter().getItem(i));
		}
		View cell = grid.getAdapter().getView(7, null, grid);
		assertEquals("Pink", ((TextView) cell.findViewById(R.id.theme_name)).getText().toString());
		assertEquals(R.drawable.thumbnail_pink, resId(cell.findViewById(R.id.theme_thumbnail)));

		// The click must save both drawables of the theme and reskin the hot spot the running
		// service already shows, without a restart.
		grid.performItemClick(cell, 7, 7);
		SharedPreferences prefs = home.getSharedPreferences("MultiWinThemePrefs", Context.MODE_PRIVATE);
		assertEquals(R.drawable.hot_spot_pink, prefs.getInt("key_hot_spot", 0));
		assertEquals(R.drawable.side_bar_pink, prefs.getInt("key_side_bar", 0));
		assertEquals(R.drawable.hot_spot_pink, resId(MultiWindowService.hotSpot));
	}

	@Test
	public void toggleHidesAndShowsHotSpotAndIsRestoredAtNextStart() {
		MultiWindowHome home = startHome();
		String name = home.getString(R.string.app_name);
		// key_toggle_flag is 1 when hidden and 0 when shown. The default of -1 only marks a
		// missing key.
		SharedPreferences prefs = home.getSharedPreferences("togglePrefs", Context.MODE_PRIVATE);
		Button toggle = home.findViewById(R.id.toggleHotSpot);
		assertEquals("Deactivate " + name, toggle.getText().toString());
		assertEquals(View.VISIBLE, MultiWindowService.hotSpot.getVisibility());

		toggle.performClick();
		// Hiding from the toggle uses GONE, while opening the panel uses INVISIBLE.
		assertEquals(View.GONE, MultiWindowService.hotSpot.getVisibility());
		assertEquals("Activate " + name, toggle.getText().toString());
		assertEquals(1, prefs.getInt("key_toggle_flag", -1));
		// A second MultiWindowHome reads the saved flag, so its button starts in the Activate
		// state.
		Button restored = Robolectric.buildActivity(MultiWindowHome.class).setup().get()
				.findViewById(R.id.toggleHotSpot);
		assertEquals("Activate " + name, restored.getText().toString());

		// Clicks the first activity's button again, not the restored one.
		toggle.performClick();
		assertEquals(View.VISIBLE, MultiWindowService.hotSpot.getVisibility());
		assertEquals("Deactivate " + name, toggle.getText().toString());
		assertEquals(0, prefs.getInt("key_toggle_flag", -1));
	}

	@Test
	public void serviceAddsOverlayWithSavedThemeAndHiddenFlagAndRemovesItOnDestroy() {
		Context app = RuntimeEnvironment.getApplication();
		// Both preferences are written before the service is created, so its onCreate sees the
		// orange theme and the hidden flag.
		app.getSharedPreferences("MultiWinThemePrefs", Context.MODE_PRIVATE).edit()
				.putInt("key_hot_spot", R.drawable.hot_spot_orange).commit();
		app.getSharedPreferences("togglePrefs", Context.MODE_PRIVATE).edit().putInt("key_toggle_flag", 1).commit();
		// Built without startHome, so no home activity is involved.
		ServiceController<MultiWindowService> service = Robolectric.buildService(MultiWindowService.class).create();
		shadowOf(Looper.getMainLooper()).idle();

		View hotSpot = MultiWindowService.hotSpot;
		assertTrue(hotSpot.isAttachedToWindow());
		assertEquals(R.drawable.hot_spot_orange, resId(hotSpot));
		// A saved flag of 1 gives INVISIBLE here, not the GONE the home toggle sets.
		assertEquals(View.INVISIBLE, hotSpot.getVisibility());

		// Destroying the service must detach the overlay view from the window.
		service.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(hotSpot.isAttachedToWindow());
	}

	@Test
	public void backAsksBeforeLeavingHome() {
		MultiWindowHome home = startHome();
		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Back must show a CustomizeDialog instead of leaving.
		assertTrue(dialog instanceof CustomizeDialog);
		// The negative button has no listener, so the click only dismisses and home stays open.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		// The second back press shows a new dialog, so the latest dialog is fetched again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}
}
