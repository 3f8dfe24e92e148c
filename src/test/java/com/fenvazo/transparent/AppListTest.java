/*
 * Drives the overlay hot spot and the AppList panel through Robolectric. setUp starts
 * MultiWindowHome and its service so the static MultiWindowService.hotSpot exists. Helpers install
 * fake packages, open the panel and fake drags, and each test checks which activity was started
 * and the hotSpot visibility afterwards. Every test shares that static view, so the helpers idle
 * the main looper before anything is asserted.
 */
package com.fenvazo.transparent;

import static com.fenvazo.database.DataBaseHandlerTest.pkg;
import static com.fenvazo.transparent.HomeTest.resId;
import static com.fenvazo.transparent.HomeTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvazo.database.DataBaseHandler;
import com.funapp.multiwindows.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MultiWindowHome home;

	@Before
	public void setUp() {
		// Runs the background work of any AsyncTask inline on the calling thread, so it is
		// finished by the time the main looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// startHome also creates the service, which adds the hotSpot overlay that every test here
		// uses.
		home = startHome();
	}

	/**
	 * Registers a package with the shadow PackageManager. Only launchable packages also get a
	 * resolve entry for a MAIN/LAUNCHER intent limited to that package. The panel test relies on
	 * com.c, installed without one, being left out.
	 */
	private void install(String packageName, String label, boolean launchable) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// loadLabel returns nonLocalizedLabel when it is set, so this text is what the list rows
		// show.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
		if (launchable) {
			ResolveInfo launcher = new ResolveInfo();
			launcher.activityInfo = new ActivityInfo();
			launcher.activityInfo.packageName = packageName;
			launcher.activityInfo.name = packageName + ".Main";
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName),
					launcher);
		}
	}

	private AppList openPanel() {
		// setup() runs create, start and resume, so the panel's views and lists exist before the
		// looper is drained.
		AppList panel = Robolectric.buildActivity(AppList.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Opening the panel must hide the overlay with INVISIBLE. The close tests then expect
		// VISIBLE again.
		assertEquals(View.INVISIBLE, MultiWindowService.hotSpot.getVisibility());
		return panel;
	}

	/** A horizontal drag by dx pixels; 0 is a plain tap. */
	private static void swipe(View view, float dx) {
		// All three events share the down time t and come 10 and 20 ms after it. The tests rely on
		// a 200 px drag over 20 ms being taken as a fling, and on dx 0 being taken as a tap.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5 + dx / 2, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5 + dx, 5, 0));
		// Runs whatever the touch handlers posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertLaunched(String packageName, Intent started) {
		// Only the package is compared, because install gives each launcher activity a made-up
		// class name.
		assertEquals(packageName, started.getComponent().getPackageName());
	}

	/**
	 * A left swipe on the overlay must do nothing. A tap and a right swipe must each start AppList
	 * once and hide the hot spot.
	 */
	@Test
	public void hotSpotTapOrRightSwipeVibratesHidesItAndOpensPanel() {
		View hotSpot = MultiWindowService.hotSpot;
		swipe(hotSpot, -200);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(View.VISIBLE, hotSpot.getVisibility());

		for (float dx : new float[] { 0, 200 }) {
			// Made visible again because the previous pass hid it.
			hotSpot.setVisibility(View.VISIBLE);
			swipe(hotSpot, dx);
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(AppList.class.getName(), started.getComponent().getClassName());
			// FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that
			// is not an activity, as the overlay's is here.
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			// A second poll giving null shows that one gesture started the panel only once.
			assertNull(shadowOf(app).getNextStartedActivity());
			assertEquals(View.INVISIBLE, hotSpot.getVisibility());
		}
		// The shadow vibrator keeps only the last duration. This checks that the last vibration
		// lasted 50 ms, not how many there were.
		assertEquals(50, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void panelListsLaunchableAppsByLabelAndLaunchesTheClickedOne() {
		install("com.b", "Bravo", true);
		install("com.a", "Alpha", true);
		install("com.c", "Charlie", false);
		// Seeds the side bar theme in the same file and key that the home screen's theme grid
		// writes. The panel is expected to use it as its background.
		app.getSharedPreferences("MultiWinThemePrefs", Context.MODE_PRIVATE).edit()
				.putInt("key_side_bar", R.drawable.side_bar_green).commit();
		AppList panel = openPanel();
		// Opening the panel finishes the home screen.
		assertTrue(home.isFinishing());
		assertEquals(R.drawable.side_bar_green, resId(panel.findViewById(R.id.llBackground)));

		ListView list = panel.findViewById(R.id.listApplications);
		ListAdapter adapter = list.getAdapter();
		// Rows are sorted by label, and Charlie is absent because it has no launcher entry. The
		// app's own package, labelled app_name, fills the third row.
		String[] labels = { "Alpha", "Bravo", app.getString(R.string.app_name) };
		assertEquals(labels.length, adapter.getCount());
		for (int i = 0; i < labels.length; i++) {
			// Passing no convertView builds a fresh row, so the text read is exactly what the
			// adapter writes.
			TextView label = adapter.getView(i, null, list).findViewById(R.id.app_label);
			assertEquals(labels[i], label.getText().toString());
		}

		// Position 1 is Bravo after sorting, so com.b must be launched even though it was
		// installed first.
		list.performItemClick(null, 1, 1);
		assertLaunched("com.b", shadowOf(panel).getNextStartedActivity());
		assertTrue(panel.isFinishing());
		assertEquals(View.VISIBLE, MultiWindowService.hotSpot.getVisibility());
	}

	@Test
	public void panelClosesAndShowsHotSpotOnBackOutsideTapLeftSwipeAndHotSpotClick() {
		AppList kept = openPanel();
		// Right swipes on the outside area and on the panel's own hot spot must leave it open.
		swipe(kept.findViewById(R.id.viewOutside), 200);
		swipe(kept.findViewById(R.id.hotSpot), 200);
		assertFalse(kept.isFinishing());

		// Each way of closing gets a freshly opened panel, because the one before it is already
		// finishing.
		Consumer<AppList> back = AppList::onBackPressed;
		Consumer<AppList> outsideTap = panel -> swipe(panel.findViewById(R.id.viewOutside), 0);
		Consumer<AppList> outsideLeft = panel -> swipe(panel.findViewById(R.id.viewOutside), -200);
		Consumer<AppList> hotSpotLeft = panel -> swipe(panel.findViewById(R.id.hotSpot), -200);
		Consumer<AppList> hotSpotTap = panel -> swipe(panel.findViewById(R.id.hotSpot), 0);
		for (Consumer<AppList> close : java.util.List.of(back, outsideTap, outsideLeft, hotSpotLeft, hotSpotTap)) {
			AppList panel = openPanel();
			close.accept(panel);
			assertTrue(panel.isFinishing());
			assertEquals(View.VISIBLE, MultiWindowService.hotSpot.getVisibility());
		}
	}

	@Test
	public void favouritesShowStoredInstalledAppsAndLaunchOnClick() {
		install("com.a", "Alpha", true);
		DataBaseHandler db = new DataBaseHandler(app);
		// com.gone is stored but not installed, so it must be dropped and only com.a is listed, at
		// position 0.
		db.addContact(pkg("com.gone", "Gone"));
		db.addContact(pkg("com.a", "Alpha"));
		AppList panel = openPanel();

		ListView favourites = panel.findViewById(R.id.favListView);
		assertEquals(1, favourites.getAdapter().getCount());
		// The favourites adapter holds ApplicationInfo items, not the stored Package rows.
		assertEquals("com.a", ((ApplicationInfo) favourites.getAdapter().getItem(0)).packageName);
		favourites.performItemClick(null, 0, 0);
		assertLaunched("com.a", shadowOf(panel).getNextStartedActivity());
	}
}
