/* Stand-in for the AdMob SDK (Google Mobile Ads), which is not rebuilt here: loads succeed through the main looper and shows are logged. */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
