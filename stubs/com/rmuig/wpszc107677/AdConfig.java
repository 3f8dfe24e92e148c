// Stand-in for an ad SDK that can't be had: the settings the activities make are ignored.
package com.rmuig.wpszc107677;

public class AdConfig {

	public enum AdType {
		smartwall
	}

	public static void setAppId(int appId) {
	}

	public static void setApiKey(String apiKey) {
	}

	public static void setEulaListener(EulaListener listener) {
	}

	public static void setAdListener(AdListener listener) {
	}

	public static void setCachingEnabled(boolean enabled) {
	}

	public static void setPlacementId(int placementId) {
	}
}
