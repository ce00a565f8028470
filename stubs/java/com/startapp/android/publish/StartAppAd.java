/* Stand-in for the StartApp SDK, which is not rebuilt here: loads answer through the main looper, failing for an app with an empty id, and shows are logged. */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd extends Ad {
	private boolean ready = false;

	public StartAppAd(Context context) {
	}

	public void loadAd(final AdEventListener listener) {
		StartAppSDK.loadAd(new Runnable() {
			public void run() {
				ready = true;
				listener.onReceiveAd(StartAppAd.this);
			}
		}, new Runnable() {
			public void run() {
				listener.onFailedToReceiveAd(StartAppAd.this);
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * This stub only logs, whereas StartApp puts the ad on screen.
	 */
	public void showAd() {
		Log.i("StartApp", "interstitial on screen: " + StartAppSDK.getAppId());
		ready = false;
	}
}
