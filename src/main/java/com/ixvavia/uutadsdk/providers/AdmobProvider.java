/*
 * Wraps the Google Mobile Ads classes behind the AdProvider contract, using one banner AdView and
 * one reusable InterstitialAd. setAdmobConfig must run before either init method, since both read
 * the ad unit IDs from it. The banner is added to the layout hidden and becomes visible only after
 * its load callback sets isBannerLoaded. The interstitial is preloaded in initInterstitial and
 * reloaded each time it is closed, so showInterstitial finds a fresh ad on the next call.
 */
package com.ixvavia.uutadsdk.providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixvavia.uutadsdk.config.AdmobProviderConfig;

public class AdmobProvider extends AdProvider {
	private AdView banner;
	private InterstitialAd interstitial;
	/**
	 * Added to every ad request this class builds, including banner, preloaded and one-off
	 * interstitial requests.
	 */
	private String[] testDevices = new String[] { 
			"C05E469308AEF715F5A8C6ACB73ADB82",
			"0E1E2A02983EFFF7F058CC33F686F2A2",
			"254ED91628D6E7571CE9B9CEE3180653",
			"E30F5342586598F7C02F87603BA456FA",
			"40FE06709BBABD19A2F18D944C27943A",
			"9DDDD2122E46E32A54D79A2A9409A8FA"
	};

	/**
	 * Each call creates and adds another AdView; the field keeps only the newest one, which the
	 * show and hide methods act on.
	 */
	public void initBanner(Activity activity, RelativeLayout layout) {
		
		banner = new AdView(activity);
		banner.setAdSize(AdSize.SMART_BANNER);
		banner.setAdUnitId(admobConfig.getBannerId());
		Log.i("zglog", "creating banner with id : " + admobConfig.getBannerId());
		// WRAP_CONTENT with CENTER_HORIZONTAL centres the smart banner in the given
		// RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(banner, layoutParams);
		AdRequest.Builder builder = new AdRequest.Builder();
		addTestDevices(builder);
		AdRequest adRequest = builder.build();
		
		banner.loadAd(adRequest);
		
		banner.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				AdmobProvider.this.isBannerLoaded = true;
				Log.i("zglog", banner.getAdUnitId() + ":\t admob banner loaded");
			}
		});
		// INVISIBLE rather than GONE keeps the banner's space in the layout, so showing it later
		// does not shift other views.
		this.hideBanner();
	}

	public boolean isBannerReadyToShow() {
		return isBannerLoaded;
	}

	public void showBanner() {
		// Does nothing until onAdLoaded has fired; the visibility change is posted to the UI
		// thread because callers may be on another thread.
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
		// The null check lets this run before initBanner without effect.
		if (banner != null) {
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					banner.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * Must run before showInterstitial, which reads the interstitial field without a null check.
	 */
	public void initInterstitial() {
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(admobConfig.getInterstitialId());
		Log.i("zglog", "creating interstitial with id : " + admobConfig.getInterstitialId());
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Reloading on close means the next showInterstitial call has a new ad once
				// onAdLoaded sets the flag again.
				loadNewInterstitialRequest();
			}
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				AdmobProvider.this.isInterstitialLoaded = true;
				Log.i("zglog", interstitial.getAdUnitId() + ":\t admob intersitial loaded");
			}
		});
		loadNewInterstitialRequest();
	}
	@Override
	public void showInterstitialAfterNewRequest() {
		// A local InterstitialAd, not the field, so this one-off request does not replace the
		// preloaded ad; it is shown on the UI thread from its load callback.
		final InterstitialAd intersitial = new InterstitialAd(activity);
		intersitial.setAdUnitId(admobConfig.getInterstitialId());
		intersitial.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						intersitial.show();
					}
				});
				Log.i("zglog", intersitial.getAdUnitId() + ":\t admob intersitial shown after load");
			}
		});
		final AdRequest.Builder builder = new AdRequest.Builder();
		addTestDevices(builder);
		AdRequest adRequest = builder.build();
		intersitial.loadAd(adRequest);
	}

	@SuppressLint("NewApi") 
	public void showInterstitial() {
		// Checks the SDK's own isLoaded state instead of the flag; the flag is cleared before
		// showing and set again after the reload triggered by onAdClosed.
		if (interstitial.isLoaded()) {
			this.isInterstitialLoaded = false;
			interstitial.show();
		}
	}

	public boolean isInterstitialReadyToShow() {
		return isInterstitialLoaded;
	}

	private void addTestDevices(AdRequest.Builder builder) {
		for (int i = 0; i < testDevices.length; i++) {
			builder.addTestDevice(testDevices[i]);
		}
		Log.i("zglog", "test devices added");
	}

	private void loadNewInterstitialRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();
		addTestDevices(builder);
		AdRequest adRequest = builder.build();
		interstitial.loadAd(adRequest);
	}

	public static AdmobProvider shared() {
		// Holder is initialised by the JVM once, on first access, so the instance is created on
		// the first shared() call.
		return Holder.instance;
	}
	
	private static class Holder {
		static public AdmobProvider instance = new AdmobProvider();
	}

	private AdmobProviderConfig admobConfig;

	public AdmobProviderConfig getAdmobConfig() {
		return admobConfig;
	}

	public void setAdmobConfig(AdmobProviderConfig admobConfig) {
		this.admobConfig = admobConfig;
	}


}
