/*
 * Defines the common contract for ad backends that place a banner in a RelativeLayout and show
 * full-screen interstitials. Subclasses set the two shared load flags from their SDK callbacks.
 * providerWithConfig picks a singleton backend by config type and hands it the activity, the
 * shared configs and its typed config. Because each backend is a singleton, a later call replaces
 * the activity and config of the instance returned earlier.
 */
package com.ixvavia.uutadsdk.providers;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.ixvavia.uutadsdk.config.AdConfigs;
import com.ixvavia.uutadsdk.config.AdProviderConfig;
import com.ixvavia.uutadsdk.config.AdProviderConfigType;
import com.ixvavia.uutadsdk.config.AdmobProviderConfig;
import com.ixvavia.uutadsdk.config.StartAppProviderConfig;
import com.ixvavia.uutadsdk.config.UpsightProviderConfig;

public abstract class AdProvider {
	/**
	 * Set by providerWithConfig, not a constructor; subclasses use it to build views and to post
	 * work to the UI thread.
	 */
	Activity activity;
	AdConfigs adConfigs;
	/**
	 * Set true by subclass load callbacks and cleared when an interstitial is shown; read by the
	 * isXReadyToShow methods.
	 */
	boolean isBannerLoaded = false;
	boolean isInterstitialLoaded = false;

	public abstract void initBanner(Activity activity, RelativeLayout layout);

	public abstract boolean isBannerReadyToShow();

	public abstract void showBanner();

	public abstract void hideBanner();

	public abstract void initInterstitial();

	public abstract boolean isInterstitialReadyToShow();

	public abstract void  showInterstitial();

	/**
	 * Loads a separate ad and shows it as soon as it arrives, leaving the preloaded interstitial
	 * and its flag untouched.
	 */
	public abstract void  showInterstitialAfterNewRequest();


	/**
	 * Returns the same instance on every call for a given type, so the activity and config passed
	 * last are the ones used.
	 */
	public static AdProvider providerWithConfig(Activity activity, AdConfigs adConfigs, AdProviderConfig adProviderConfig) {
		AdProvider provider = null;
		switch (adProviderConfig.getType()) {
		case ADMOB:
		// default shares the ADMOB branch, so any type with no case of its own gets the AdMob
		// provider, and the cast below then needs an AdmobProviderConfig or throws
		// ClassCastException.
		default:
			AdmobProvider admobProvider = AdmobProvider.shared();
			admobProvider.activity = activity;
			admobProvider.adConfigs = adConfigs;
			admobProvider.setAdmobConfig((AdmobProviderConfig) adProviderConfig);
			provider = admobProvider;
			break;
		case STARTAPP:
			StartAppProvider startAppProvider = StartAppProvider.shared();
			startAppProvider.activity = activity;
			startAppProvider.adConfigs = adConfigs;
			startAppProvider.setStartAppConfig((StartAppProviderConfig) adProviderConfig);
			provider = startAppProvider;
			break;
		case UPSIGHT:
			UpsightProvider upsightProvider = UpsightProvider.shared();
			upsightProvider.activity = activity;
			upsightProvider.adConfigs = adConfigs;
			upsightProvider.setUpsightConfig((UpsightProviderConfig)adProviderConfig);
			provider = upsightProvider;
			break;
		}

		return provider;
	}

}
