// Stand-in for an ad SDK that can't be had: the ad callbacks the activities implement.
package com.rmuig.wpszc107677;

public interface AdListener {

	void noAdListener();

	void onAdCached(AdConfig.AdType adType);

	void onAdClickedListener();

	void onAdClosed();

	void onAdError(String message);

	void onAdExpandedListner();

	void onAdLoadedListener();

	void onAdLoadingListener();

	void onAdShowing();

	void onCloseListener();

	void onIntegrationError(String message);
}
