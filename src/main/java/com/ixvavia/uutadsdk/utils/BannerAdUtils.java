/*
 * Shows one banner from the first provider that is ready, using the banner provider list from the
 * fetched settings. The constructor picks or creates the layout that holds it. initBanner works
 * only once, and only after the settings request has finished; it creates providers in config
 * order, posts each provider's init to the UI thread, then starts a thread that keeps checking for
 * a ready provider. List order decides priority both there and in showBanner.
 */
package com.ixvavia.uutadsdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvavia.uutadsdk.config.AdConfigs;
import com.ixvavia.uutadsdk.config.AdProviderConfig;
import com.ixvavia.uutadsdk.providers.AdProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("InlinedApi")
public class BannerAdUtils {
	private Activity activity;
	private RelativeLayout layout;
	
	/**
	 * Set before the show-permission check, so disabled banners are not checked again.
	 */
	private boolean inited = false;
	private AdConfigs adConfigs;
	private List<AdProvider> providers = new ArrayList<AdProvider>();
	
	public BannerAdUtils(Activity activity, RelativeLayout bannerRelativeLayout, int gravity) {
		this.activity = activity;
		// Without a given layout, a full-screen RelativeLayout is added over the content, and the
		// gravity (for example Gravity.BOTTOM) places the banner inside it.
		if (bannerRelativeLayout == null) {
			RelativeLayout layout = new RelativeLayout(activity);
			layout.setGravity(gravity);
			activity.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			this.layout = layout;
		} else {
			this.layout = bannerRelativeLayout;
		}
	}
	
	/**** public methods ****/

	public void initBanner() {
		Log.i("zglog", "initBanner");
		// Reached from createBanner and from the polling task in AdUtils; whichever runs first
		// after the request finishes does the setup.
		if (AdUtils.shared().isNetRequestFinished() == true && inited == false && layout != null) {
			inited = true;
			
			adConfigs = AdUtils.shared().getAdConfigs();
			if (adConfigs.canBannerShow()) {
				createProviders();
				initBanners();
				tryToShowBanner();
			}
		}
	}
	
	/**
	 * Only the first ready provider in list order is shown.
	 */
	public void showBanner() {
		for (AdProvider provider : providers) {
			if (provider.isBannerReadyToShow()) {
				provider.showBanner();
				break;
			}
		}
	}
	
	public void hideBanner() {
		for (AdProvider provider : providers) {
			provider.hideBanner();
		}
	}
	
	

	/**** private methods ****/
	
	private void tryToShowBanner() {
		Log.i("zglog", "trying to show banner");

		Thread mThread = new Thread(new Runnable() {
			public void run() {
				boolean bannerIsShow = false;
				// i runs 0 to 60, giving 61 checks with a one-second sleep between them and none
				// after the last, so it gives up after about 60 seconds.
				for (int i=0;i<=60;i++) {
					Iterator<AdProvider> iterator = providers.iterator();
					Log.i("zglog", "try to show banner");
					while (iterator.hasNext()) {
						AdProvider provider = iterator.next();
						if (provider.isBannerReadyToShow()) {
							// Unlike initBanners, this call runs on the background thread.
							provider.showBanner();
							bannerIsShow = true;
							break;
						}
					}
					if (bannerIsShow) {
						break;
					}
					
					if (i == 60) {
						Log.i("zglog", "after 60 times check, quit");
					} else {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		mThread.start();
	}
	
	private void initBanners() {
		for (final AdProvider provider : providers) {
			// Each init is queued separately, so the show loop may start before any provider is
			// initialized and its first checks can find nothing ready.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					provider.initBanner(activity, layout);
				}
			});
		}
	}
	
	/*** creation ****/

	private void createProviders() {
		List<AdProviderConfig> providerConfigs = adConfigs.bannerProviderConfigs();
		for (AdProviderConfig config : providerConfigs) {
			AdProvider provider = AdProvider.providerWithConfig(activity, adConfigs, config);
			providers.add(provider);
		}
	}

}
