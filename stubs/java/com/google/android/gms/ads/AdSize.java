/* Stand-in for the AdMob SDK (Google Mobile Ads), which is not rebuilt here: loads succeed through the main looper and shows are logged. */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
