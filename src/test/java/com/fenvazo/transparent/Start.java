/*
 * Follows the launch path step by step. It opens the manifest's launcher activity, lets two
 * seconds pass so it starts the next activity, then creates the service that activity started.
 * Each screen's shown texts are printed and its window is saved as a PNG.
 */
package com.fenvazo.transparent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, from the manifest's launch intent, and prints each screen:
 * mvn -q test -Dtest=Start (its name keeps it out of the plain test run). PNGs go to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity splash = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Two seconds is the splash delay. With less, getNextStartedActivity is null and show
		// fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity home = show(shadowOf(splash).getNextStartedActivity());
		Intent service = shadowOf(home).getNextStartedService();
		// The class is looked up from the recorded intent, and create() runs only onCreate.
		Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
				service).create();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(service.getComponent().getShortClassName() + ": overlay hot spot shown: "
				+ MultiWindowService.hotSpot.isShown());
	}

	private static Activity show(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder(activity.getLocalClassName() + ":");
		collectTexts(screen, texts);
		System.out.println(texts);
		// The decor view must already have a size, because a zero width or height makes
		// createBitmap throw. NATIVE graphics mode makes draw produce real pixels.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// target/ must already exist, as it does under Maven. The file takes the activity's class
		// name relative to the app package.
		try (FileOutputStream out = new FileOutputStream("target/" + activity.getLocalClassName() + ".png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return activity;
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// isShown also checks every ancestor, so TextViews inside hidden or gone parents are
		// skipped. Buttons count, since they are TextViews.
		if (view instanceof TextView && view.isShown()) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		// Visits children depth-first whatever their visibility. For a view that is not a
		// ViewGroup the loop ends at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collectTexts(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
