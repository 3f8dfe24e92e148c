/*
 * Shows the splash layout for SPLASH_TIME_OUT milliseconds while configuring the ad libraries and
 * starting splash, banner and interstitial ads, then opens MultiWindowHome and finishes itself so
 * back does not return here. Back presses are ignored while it waits.
 */
package com.fenvazo.transparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.funapp.multiwindows.R;
import com.rmuig.wpszc107677.AdConfig;
import com.rmuig.wpszc107677.AdListener;
import com.rmuig.wpszc107677.EulaListener;
import com.rmuig.wpszc107677.Main;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Splash extends Activity implements EulaListener, AdListener {

	/**
	 * Delay in milliseconds: 2000 gives a two-second splash.
	 */
	private static int SPLASH_TIME_OUT = 2000;

	private StartAppAd startAppAd = new StartAppAd(this);
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdConfig.setAppId(0);
		AdConfig.setApiKey("YOUR_API_KEY");
		AdConfig.setEulaListener(this);
		AdConfig.setAdListener(this);
		AdConfig.setCachingEnabled(true);
		AdConfig.setPlacementId(0);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

		StartAppAd.showSplash(this, savedInstanceState);
		
		setContentView(R.layout.splash);

		main = new Main(this);
		main.start360BannerAd(this);
		main.startInterstitialAd(AdConfig.AdType.smartwall);
		
		// The Handler is created on the main thread, so run() executes on the UI thread after the
		// delay.
		new Handler().postDelayed(new Runnable() {

			/*
			 * Showing splash screen with a timer.
			 */

			@Override
			public void run() {
				// This method will be executed once the timer is over
				// Start your app main activity

				Intent i = new Intent(Splash.this, MultiWindowHome.class);
				startActivity(i);

				// close this activity
				finish();
			}
		}, SPLASH_TIME_OUT);

	}

	@Override
	public void onBackPressed() {
		// back is ignored while the splash screen is shown
	}
	
	@Override
	public void noAdListener() {

	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			// main is assigned in onCreate before onResume runs; a failing cached-ad call is only
			// logged.
			main.showCachedAd(AdConfig.AdType.smartwall);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This activity registers itself as both listeners in onCreate; these callbacks are left
	 * empty.
	 */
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

	private Main main;

}
