/*
 * Home screen that sets up two ad libraries, lets the user pick a colour theme from a grid and
 * switch the overlay hot spot on or off, and starts MultiWindowService. A theme pick stores two
 * drawable ids in "MultiWinThemePrefs", read by the service (key_hot_spot) and AppList
 * (key_side_bar); the toggle stores key_toggle_flag in "togglePrefs", which the service reads when
 * it starts. It opens DataBaseHandler and publishes itself through a static so AppList can read
 * its db and finish it. The static pref is reassigned by each component before use, so it has no
 * fixed file.
 */
package com.fenvazo.transparent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.fenvazo.adapter.ThemeAdapter;
import com.fenvazo.database.DataBaseHandler;
import com.funapp.multiwindows.R;
import com.rmuig.wpszc107677.AdConfig;
import com.rmuig.wpszc107677.AdListener;
import com.rmuig.wpszc107677.EulaListener;
import com.rmuig.wpszc107677.Main;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MultiWindowHome extends Activity implements EulaListener,
		AdListener {

	Button toggleHotSpot;
	/**
	 * 0 means the hot spot is shown and the button offers to deactivate it; 1 means it is hidden.
	 */
	int flag;
	GridView grid;

	public static SharedPreferences pref;


	// add your hot spot theme here..
	String theme_name[] = { "Acid green", "Blue", "Dark blue", "Dark green",
			"Dark purple", "Green", "Orange", "Pink", "Purple", "Yellow", };

	/**
	 * The four theme arrays are parallel: grid position i picks element i from each, e.g. position
	 * 1 gives "Blue", hot_spot_blue and side_bar_blue, so a new theme must be added to all four at
	 * the same index.
	 */
	int theme_hot_spot[] = { R.drawable.hot_spot_acidgreen,
			R.drawable.hot_spot_blue, R.drawable.hot_spot_darkblue,
			R.drawable.hot_spot_darkgreen, R.drawable.hot_spot_darkpurple,
			R.drawable.hot_spot_green, R.drawable.hot_spot_orange,
			R.drawable.hot_spot_pink, R.drawable.hot_spot_purple,
			R.drawable.hot_spot_yellow, };

	int theme_side_bar[] = { R.drawable.side_bar_acidgreen,
			R.drawable.side_bar_blue, R.drawable.side_bar_darkblue,
			R.drawable.side_bar_darkgreen, R.drawable.side_bar_darkpurple,
			R.drawable.side_bar_green, R.drawable.side_bar_orange,
			R.drawable.side_bar_pink, R.drawable.side_bar_purple,
			R.drawable.side_bar_yellow, };

	// add your thumbnails here..
	int theme_thumbnails[] = { R.drawable.thumbnail_acidgreen,
			R.drawable.thumbnail_blue, R.drawable.thumbnail_darkblue,
			R.drawable.thumbnail_darkgreen, R.drawable.thumbnail_darkpurple,
			R.drawable.thumbnail_green, R.drawable.thumbnail_orange,
			R.drawable.thumbnail_pink, R.drawable.thumbnail_purple,
			R.drawable.thumbnail_yellow, };

	public static String PACKAGE_NAME;
	DataBaseHandler db;
	/**
	 * Set only at the end of onCreate; getInstance() returns null until then.
	 */
	static MultiWindowHome mainActivity;

	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AdConfig.setAppId(0);
		AdConfig.setApiKey("YOUR_API_KEY");
		AdConfig.setEulaListener(this);
		AdConfig.setAdListener(this);
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(0);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

		// setFlags with the same value and mask turns on just that bit, so the two calls combine;
		// outside touches pass to windows behind and are reported as ACTION_OUTSIDE.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		setContentView(R.layout.multi_window_home);

		main = new Main(this);
		main.start360BannerAd(this);
		main.startInterstitialAd(AdConfig.AdType.smartwall);

		// THEME GRID VIEW
		grid = (GridView) findViewById(R.id.multiWinTheme);
		ThemeAdapter adapter = new ThemeAdapter(MultiWindowHome.this,
				theme_name, theme_thumbnails);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				pref = getApplicationContext().getSharedPreferences(
						"MultiWinThemePrefs", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("key_hot_spot", theme_hot_spot[position]);
				editor.putInt("key_side_bar", theme_side_bar[position]);
				// commit writes synchronously, so the new ids are stored before this handler
				// returns.
				editor.commit();

				// Restyles the live overlay right away; the service reads the stored value only
				// when it is created.
				MultiWindowService.hotSpot
						.setBackgroundResource(theme_hot_spot[position]);

				startAppAd.showAd(); // show the ad
				startAppAd.loadAd(); // load the next ad
			}
		});

		// TOGGLE HOT SPOT
		toggleHotSpot = (Button) findViewById(R.id.toggleHotSpot);
		toggleHotSpot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Flips between the two states, e.g. flag 0 hides the hot spot, labels the button
				// "Activate" plus the app name and stores 1; any other stored value changes
				// nothing.
				pref = getApplicationContext().getSharedPreferences(
						"togglePrefs", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();

				if (flag == 0) {
					MultiWindowService.hotSpot.setVisibility(View.GONE);
					toggleHotSpot.setText("Activate "
							+ getResources().getString(R.string.app_name));

					flag = 1;
					editor.putInt("key_toggle_flag", flag);
				} else if (flag == 1) {
					MultiWindowService.hotSpot.setVisibility(View.VISIBLE);
					toggleHotSpot.setText("Deactivate "
							+ getResources().getString(R.string.app_name));

					flag = 0;
					editor.putInt("key_toggle_flag", flag);
				}
				editor.commit();
			}
		});

		// START SERVICE
		Intent i = new Intent(MultiWindowHome.this, MultiWindowService.class);
		// If the service is already running this does not create it again, so its onCreate setup
		// runs only once.
		startService(i);

		// set text on togglehotspot button
		pref = getApplicationContext().getSharedPreferences("togglePrefs",
				MODE_PRIVATE);
		// A missing key reads as 0, so a fresh install shows the "Deactivate" label.
		flag = pref.getInt("key_toggle_flag", 0);

		if (flag == 0) {
			toggleHotSpot.setText("Deactivate "
					+ getResources().getString(R.string.app_name));
		} else if (flag == 1) {
			toggleHotSpot.setText("Activate "
					+ getResources().getString(R.string.app_name));
		}

		// db, mainActivity and PACKAGE_NAME are assigned last, and AppList reads the first two
		// through getInstance().
		db = new DataBaseHandler(this);
		mainActivity = MultiWindowHome.this;
		PACKAGE_NAME = getApplicationContext().getPackageName();

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// main is assigned in onCreate, which always runs before onResume; a failing cached-ad
			// call is only logged.
			main.showCachedAd(AdConfig.AdType.smartwall);
		} catch (Exception e) {
			e.printStackTrace();
		}
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back shows CustomizeDialog instead of closing the screen.
		CustomizeDialog customizeDialog = new CustomizeDialog(MultiWindowHome.this);
		customizeDialog.show();
	}

	public static MultiWindowHome getInstance(){
	    return mainActivity;
	}

	private Main main;

	/**
	 * This class registers itself as both listeners in onCreate; every callback is left empty.
	 */
	@Override
	public void noAdListener() {

	}

	@Override
	public void onAdCached(AdConfig.AdType arg0) {

	}

	@Override
	public void onAdClickedListener() {

	}

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdError(String arg0) {

	}

	@Override
	public void onAdExpandedListner() {

	}

	@Override
	public void onAdLoadedListener() {

	}

	@Override
	public void onAdLoadingListener() {

	}

	@Override
	public void onAdShowing() {

	}

	@Override
	public void onCloseListener() {

	}

	@Override
	public void onIntegrationError(String arg0) {

	}

	@Override
	public void optinResult(boolean arg0) {

	}

	@Override
	public void showingEula() {

	}

}
