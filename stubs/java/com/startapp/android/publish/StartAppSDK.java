/* Stand-in for the StartApp SDK, which is not rebuilt here: loads answer through the main looper, failing for an app with an empty id, and shows are logged. */
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class StartAppSDK {
	private static String appId = "";

	public static void init(Activity activity, String developerId, String appId) {
		StartAppSDK.appId = appId;
	}

	// runs received, or failed for an app with no id, on the main looper
	public static void loadAd(final Runnable received, final Runnable failed) {
		new Handler(Looper.getMainLooper()).post(appId.isEmpty() ? failed : received);
	}

	public static String getAppId() {
		return appId;
	}
}
