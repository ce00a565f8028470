/* Stand-in for the AdMob SDK (Google Mobile Ads), which is not rebuilt here: loads succeed through the main looper and shows are logged. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
