/*
 * Shows a launcher panel over the current screen: a list of every installed app that has a launch
 * intent, loaded off the main thread, and a favourites list rebuilt from package names stored
 * through DataBaseHandler. The service's overlay hot spot is hidden on entry and made visible
 * again when the panel closes from a main-list pick, an outside tap or left swipe, its own hot
 * spot, back, or onPause. Shared state is reached through statics: MultiWindowService.hotSpot,
 * MultiWindowHome.pref and MultiWindowHome.getInstance(), so the service and the home activity
 * must both have been created first.
 */
package com.fenvazo.transparent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvazo.adapter.ApplicationAdapter;
import com.fenvazo.database.Package;
import com.funapp.multiwindows.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppList extends Activity {

	/**
	 * applist and favList are indexed by click position, so each must stay the exact list its
	 * adapter was built from.
	 */
	ListView listApplications;
	ImageButton hotSpot;
	private PackageManager packageManager = null;
	private List<ApplicationInfo> applist = null;
	private ApplicationAdapter listadaptor = null;
	private ApplicationAdapter favAdapter = null;
	ArrayList<ApplicationInfo> favList = new ArrayList<ApplicationInfo>();
	ListView favListView;
	LinearLayout llBackground;
	View viewOutside;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// MultiWindowService.hotSpot is a static set only in the service's onCreate, so the
		// service must already be running here.
		MultiWindowService.hotSpot.setVisibility(View.INVISIBLE);

		setContentView(R.layout.app_list);

		llBackground = (LinearLayout) findViewById(R.id.llBackground);
		viewOutside = findViewById(R.id.viewOutside);
		favListView = (ListView) findViewById(R.id.favListView);
		listApplications = (ListView) findViewById(R.id.listApplications);
		hotSpot = (ImageButton) findViewById(R.id.hotSpot);
		packageManager = getPackageManager();

		// Item clicks on listApplications can only happen after onPostExecute attaches the
		// adapter, so registering the listener after this call is fine.
		new LoadApplications().execute();

		listApplications.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter was built from this same list after sorting, so position maps
				// straight to the row the user tapped.
				ApplicationInfo app = applist.get(position);
				try {

					Intent intent = packageManager.getLaunchIntentForPackage(app.packageName);

					// getLaunchIntentForPackage returns null for packages with no launcher entry;
					// those are simply not started.
					if (null != intent) {
						startActivity(intent);
					}
				} catch (ActivityNotFoundException e) {
					Toast.makeText(AppList.this, e.getMessage(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Toast.makeText(AppList.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}

				// The panel closes whether the launch succeeded or a toast was shown.
				finish();
				overridePendingTransition(0, 0);
				MultiWindowService.hotSpot.setVisibility(View.VISIBLE);
			}
		});

		favListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A favourite pick does not finish the panel; onPause restores the hot spot when
				// the launched app takes over.
				ApplicationInfo app = favList.get(position);
				try {

					Intent intent = packageManager.getLaunchIntentForPackage(app.packageName);

					if (null != intent) {
						startActivity(intent);
					}
				} catch (ActivityNotFoundException e) {
					Toast.makeText(AppList.this, e.getMessage(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Toast.makeText(AppList.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});

		viewOutside.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				MultiWindowService.hotSpot.setVisibility(View.VISIBLE);
				overridePendingTransition(0, 0);
			}
		});

		enableSwipeOnHotSpot();
		loadTheme();
		loadFavListData();
		// Favourites were already read through the home instance on the line above, so finishing
		// it afterwards is the required order.
		MultiWindowHome.getInstance().finish();
	}

	private void checkDeviceType() {
		String dType = null;
		// Only the four listed densities get a label; any other value, such as 480 dpi, leaves
		// dType null.
		int density = getResources().getDisplayMetrics().densityDpi;
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			dType = "Low";
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			dType = "Medium";
			break;
		case DisplayMetrics.DENSITY_HIGH:
			dType = "High";
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			dType = "Xhdpi";
			break;
		}
		Toast.makeText(getApplicationContext(), dType, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * This hotSpot is the panel's own ImageButton, not the service's static view; only a left
	 * swipe closes the panel, the other directions just return true.
	 */
	private void enableSwipeOnHotSpot() {
		hotSpot.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeTop() {
				return true;
			}

			@Override
			public boolean onSwipeRight() {
				return true;
			}

			@Override
			public boolean onSwipeLeft() {
				finish();
				MultiWindowService.hotSpot.setVisibility(View.VISIBLE);
				overridePendingTransition(0, 0);
				return true;
			}

			@Override
			public boolean onSwipeBottom() {
				return true;
			}
		});

		hotSpot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				MultiWindowService.hotSpot.setVisibility(View.VISIBLE);
				overridePendingTransition(0, 0);
			}
		});

		viewOutside.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeTop() {
				return true;
			}

			@Override
			public boolean onSwipeRight() {
				return true;
			}

			@Override
			public boolean onSwipeLeft() {
				finish();
				MultiWindowService.hotSpot.setVisibility(View.VISIBLE);
				overridePendingTransition(0, 0);
				return true;
			}

			@Override
			public boolean onSwipeBottom() {
				return true;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs whenever the panel leaves the foreground, including when an app launched from it
		// covers it.
		MultiWindowService.hotSpot.setVisibility(View.VISIBLE);
		overridePendingTransition(0, 0);

	}

	// load saved theme from shared preferences
	private void loadTheme() {
		// Reassigns the shared static pref; key_side_bar holds a drawable id written by the home
		// theme grid, with blue as the default when nothing was chosen.
		MultiWindowHome.pref = getApplicationContext().getSharedPreferences("MultiWinThemePrefs", MODE_PRIVATE);
		int sideBarInt = MultiWindowHome.pref.getInt("key_side_bar", R.drawable.side_bar_blue);
		llBackground.setBackgroundResource(sideBarInt);
	}

	private void loadFavListData() {
		// Stored packages come back sorted by app name; one whose lookup throws is logged and left out.
		for (Package fav : MultiWindowHome.getInstance().db.getAllContacts()) {
			try {
				favList.add(packageManager.getApplicationInfo(fav.package_name, 0));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// favList is only appended to, once per onCreate, so it holds exactly the favourites found
		// on this launch.
		favAdapter = new ApplicationAdapter(AppList.this, R.layout.snippet_list_row, favList);
		favListView.setAdapter(favAdapter);
	}

	/**
	 * doInBackground fills applist and builds its adapter off the UI thread; onPostExecute
	 * attaches it on the UI thread.
	 */
	private class LoadApplications extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progress = null;

		@Override
		protected Void doInBackground(Void... params) {
			applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
			// Sorts by the label the package manager reports, so rows appear alphabetically by app
			// name.
			Collections.sort(applist, new ApplicationInfo.DisplayNameComparator(packageManager));
			listadaptor = new ApplicationAdapter(AppList.this, R.layout.snippet_list_row, applist);
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {
			listApplications.setAdapter(listadaptor);
			// The panel's own hot spot is shown only once the app list is ready.
			hotSpot.setVisibility(View.VISIBLE);
			super.onPostExecute(result);
		}

	}

	/**
	 * Keeps only entries whose package has a launch intent, in input order; for example, a list of
	 * a launcher app and a service-only package returns just the launcher app. A lookup that
	 * throws is logged and skipped.
	 */
	private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
		ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
		for (ApplicationInfo info : list) {
			try {
				if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
					applist.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return applist;
	}

	@Override
	public void onBackPressed() {
		// Closes the panel with the same restore-and-no-animation steps as the other exits instead
		// of the default back behaviour.
		finish();
		MultiWindowService.hotSpot.setVisibility(View.VISIBLE);
		overridePendingTransition(0, 0);
	}
}
