/*
 * Adapts the PlayHaven placement API to the AdProvider contract for interstitials only. Every
 * banner method is empty and isBannerReadyToShow returns false. initInterstitial configures the
 * SDK with the app token and secret from setUpsightConfig, then preloads a Placement whose
 * listener sets isInterstitialLoaded. showInterstitial starts the FullScreen activity for that
 * placement and begins preloading a replacement.
 */
package com.ixvavia.uutadsdk.providers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.playhaven.android.Placement;
import com.playhaven.android.PlacementListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;
import com.ixvavia.uutadsdk.config.UpsightProviderConfig;

public class UpsightProvider extends AdProvider {
	private Placement placement;
	private UpsightProviderConfig upsightConfig;

	@Override
	public void initBanner(Activity activity, RelativeLayout layout) {
	}

	@Override
	public boolean isBannerReadyToShow() {
		// No banner support here, so callers checking readiness never show one.
		return false;
	}

	@Override
	public void showBanner() {

	}

	@Override
	public void hideBanner() {

	}

	@Override
	public void initInterstitial() {
		try {
			// If configure throws, the exception is only printed and no placement is created, so
			// the placement field stays null.
			PlayHaven.configure(activity, upsightConfig.getAppToken(), upsightConfig.getAppSecret());
			this.loadNewInterstitialRequest();
		} catch (PlayHavenException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isInterstitialReadyToShow() {
		return this.isInterstitialLoaded;
	}

	@Override
	public void showInterstitial() {
		// Requires initInterstitial to have created a placement; it is shown only when both loaded
		// and displayable, otherwise nothing happens.
		if (placement.isLoaded() && placement.isDisplayable()) {
			activity.startActivity(FullScreen.createIntent(activity, placement));
			// The flag is cleared and the field replaced by a new preloading placement, so
			// readiness returns once contentLoaded fires.
			this.isInterstitialLoaded = false;
			this.loadNewInterstitialRequest();
		}

	}
	@Override
	public void showInterstitialAfterNewRequest() {
		// A fresh placement launched straight into FullScreen without preloading; its listener
		// callbacks are all empty, so outcomes are not tracked.
		final Placement pm = new Placement(upsightConfig.getPlacement());
		pm.setListener(new PlacementListener(){
			@Override
			public void contentLoaded(Placement placement) {
			}
			@Override
			public void contentFailed(Placement placement, PlayHavenException e) {
				
			}
			@Override
			public void contentDismissed(Placement placement, PlayHavenView.DismissType type, Bundle data) {
				
			}
		});
		activity.startActivity(FullScreen.createIntent(activity, pm));
	}
	
	private void loadNewInterstitialRequest() {
		// Replaces the field each time, so showInterstitial and readiness refer to the most
		// recently requested placement.
		placement = new Placement(upsightConfig.getPlacement());
		placement.setListener(new PlacementListener() {

			@Override
			public void contentDismissed(Placement placement, PlayHavenView.DismissType type, Bundle data) {
				// Dismissal starts another preload so a new ad becomes available.
				loadNewInterstitialRequest();
			}

			@Override
			public void contentFailed(Placement placement, PlayHavenException exception) {
				// A failed load only logs, leaving isInterstitialLoaded as it was.
				Log.i("zglog", "upsight failed");

			}

			@Override
			public void contentLoaded(Placement placement) {
				Log.i("zglog", upsightConfig.getAppToken() + ":\t upsight intersitial loaded");
				isInterstitialLoaded = true;
			}

		});
		placement.preload(activity);

	}

	public static UpsightProvider shared() {
		// The JVM initialises Holder once, on first access, creating the single instance lazily.
		return Holder.instance;
	}

	private static class Holder {
		static public UpsightProvider instance = new UpsightProvider();
	}

	public UpsightProviderConfig getUpsightConfig() {
		return upsightConfig;
	}

	public void setUpsightConfig(UpsightProviderConfig upsightConfig) {
		this.upsightConfig = upsightConfig;
	}

}
