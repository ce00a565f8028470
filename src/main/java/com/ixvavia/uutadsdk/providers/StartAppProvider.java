/*
 * Adapts the StartApp SDK to the AdProvider contract with one Banner view and one reusable
 * StartAppAd interstitial. Both init methods call config(), so whichever runs first initialises
 * the SDK with the IDs from setStartAppConfig, which must be set beforehand. Load callbacks set
 * the shared flags; load failures are only logged or ignored, leaving the flags false. Showing an
 * interstitial immediately starts loading the next one.
 */
package com.ixvavia.uutadsdk.providers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;
import com.ixvavia.uutadsdk.config.StartAppProviderConfig;

public class StartAppProvider extends AdProvider{

	private Banner banner;
	private StartAppAd interstitial;
	private StartAppProviderConfig startAppConfig;
	/**
	 * Guards config() so StartAppSDK.init runs at most once per instance, even when both init
	 * methods are called.
	 */
	private boolean isConfiged = false;
	/**
	 * Copied from the config in config() and used only in log messages.
	 */
	private String developId;
	private String appId;
	
	public void initBanner(Activity activity, RelativeLayout layout) {
		// Runs before the Banner is created so the SDK is initialised first.
		this.config();
		banner = new Banner(activity);
	    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(banner, layoutParams);
		banner.setBannerListener(new BannerListener(){
			
			@Override
			public void onClick(View view) {
				
			}

			@Override
			public void onFailedToReceiveAd(View view) {
				
			}

			@Override
			public void onReceiveAd(View view) {
				isBannerLoaded = true;
				Log.i("zglog", StartAppProvider.this.developId + "|" + StartAppProvider.this.appId+ ":\t startApp banner loaded");
			}		
		});
		// The banner starts INVISIBLE and is shown only after onReceiveAd sets isBannerLoaded and
		// showBanner is called.
		hideBanner();
	}
	
	private void config(){
		if (!isConfiged) {
			developId = startAppConfig.getDevelopId();
			appId = startAppConfig.getAppId();
			StartAppSDK.init(activity, developId, appId);
			isConfiged = true;
		}
	}

	public boolean isBannerReadyToShow() {
		return isBannerLoaded;
	}

	public void showBanner() {
		// Does nothing before the banner has received an ad; the visibility change is posted to
		// the UI thread.
		if (isBannerLoaded) {
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					banner.setVisibility(View.VISIBLE);
				}
			});
			
		}
	}

	public void hideBanner() {
		// The null check makes this a no-op before initBanner.
		if (banner != null) {
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					banner.setVisibility(View.INVISIBLE);
					activity.runOnUiThread(new Runnable(){
						@Override
						public void run() {
						}
					});
				}
			});
			
		}
	}

	public void initInterstitial() {
		config();
		// Must run before showInterstitial or loadNewInterstitialRequest, both of which use this
		// field.
		interstitial = new StartAppAd(activity);
		this.loadNewInterstitialRequest();
	}

	private void loadNewInterstitialRequest() {
		// Reuses the same StartAppAd; the flag becomes true only on onReceiveAd, while a failure
		// is logged and leaves it unchanged.
		this.interstitial.loadAd(new AdEventListener(){

			@Override
			public void onReceiveAd(Ad receivedAd) {
				isInterstitialLoaded = true;
				Log.i("zglog", StartAppProvider.this.developId + "|" + StartAppProvider.this.appId+ ":\t startApp interstitial loaded");
			}

			@Override
			public void onFailedToReceiveAd(Ad failedAd) {
				Log.i("zglog", "interstitial load error!");
			}
			
		});
	}

	public boolean isInterstitialReadyToShow() {
		return isInterstitialLoaded;
	}

	public void showInterstitial() {
		// Uses the SDK's isReady rather than the flag; after showing, the flag is cleared and the
		// next ad is requested at once.
		if (this.interstitial.isReady()) {
			this.interstitial.showAd();
			this.isInterstitialLoaded = false;
			this.loadNewInterstitialRequest();
		}
		
	}
	
	@Override
	public void showInterstitialAfterNewRequest() {
		// A new StartAppAd per call, shown from its load callback; a failed load is ignored and
		// nothing is shown.
		final StartAppAd ad = new StartAppAd(activity);
		ad.loadAd(new AdEventListener(){
			@Override
			public void onReceiveAd(Ad receivedAd) {
				ad.showAd();
				Log.i("zglog", StartAppProvider.this.developId + "|" + StartAppProvider.this.appId+ ":\t startApp interstitial shown after loaded");
			}
			@Override
			public void onFailedToReceiveAd(Ad failedAd) {
			}
		});;
	}
	public static StartAppProvider shared() {
		// The JVM initialises Holder once, on first access, creating the single instance lazily.
		return Holder.instance;
	}
	
	private static class Holder {
		static public StartAppProvider instance = new StartAppProvider();
	}
	
	public StartAppProviderConfig getStartAppConfig() {
		return startAppConfig;
	}

	public void setStartAppConfig(StartAppProviderConfig startAppConfig) {
		this.startAppConfig = startAppConfig;
	}
	
	
}
