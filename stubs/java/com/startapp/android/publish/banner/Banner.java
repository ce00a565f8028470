/* Stand-in for the StartApp SDK, which is not rebuilt here: loads answer through the main looper, failing for an app with an empty id, and shows are logged. */
package com.startapp.android.publish.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.startapp.android.publish.StartAppSDK;

// loads as it is made; the listener is taken when the load is done
public class Banner extends View {
	private BannerListener listener;

	public Banner(Activity activity) {
		super(activity);
		StartAppSDK.loadAd(new Runnable() {
			public void run() {
				listener.onReceiveAd(Banner.this);
			}
		}, new Runnable() {
			public void run() {
				listener.onFailedToReceiveAd(Banner.this);
			}
		});
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			Log.i("StartApp", "banner on screen: " + StartAppSDK.getAppId());
		}
	}

	public void setBannerListener(BannerListener listener) {
		this.listener = listener;
	}
}
