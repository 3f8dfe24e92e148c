// Stand-in for an ad SDK that can't be had: it shows no ad.
package com.rmuig.wpszc107677;

import android.app.Activity;

public class Main {

	public Main(Activity activity) {
	}

	public void start360BannerAd(Activity activity) {
	}

	public void startInterstitialAd(AdConfig.AdType adType) {
	}

	public void showCachedAd(AdConfig.AdType adType) {
	}
}
