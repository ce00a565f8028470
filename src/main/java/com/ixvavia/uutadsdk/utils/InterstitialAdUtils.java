/*
 * Shows full-screen ads through the first ready provider: at once, every Nth call, after a fixed
 * or random delay, or through the first provider's fresh request. adConfigs stays null and the
 * provider list stays empty until initInterstitial runs once the settings have arrived. Before
 * then the interval and new-request paths return early and the other paths find no provider. A
 * successful hand-off sets the AdUtils just-shown flag used by resume handling.
 */
package com.ixvavia.uutadsdk.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.ixvavia.uutadsdk.config.AdConfigs;
import com.ixvavia.uutadsdk.config.AdProviderConfig;
import com.ixvavia.uutadsdk.providers.AdProvider;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdUtils {
	private Activity activity;
	
	private AdConfigs adConfigs;
	/**
	 * Counts showWithInterval calls, not ads actually displayed.
	 */
	private int adShowCount = 0;
	private boolean inited = false;
	private List<AdProvider> providers = new ArrayList<AdProvider>();
	
	public InterstitialAdUtils(Activity activity) {
		this.activity = activity;
	}
	
	/**** public methods ****/

	public void showWithInterval() {
		if (adConfigs == null) {
			return;
		}
		// Example with interval 3: calls 1 and 2 skip, calls 3 and 6 try to show. The interval
		// must be positive for the modulo.
		adShowCount ++;
		int interval =  adConfigs.getInterstitialShowInterval();
		if (adShowCount % interval == 0) {
			showInterstitial();
		}
	}

	public void showImmediately() {
		showInterstitial();
	}

	public void showAfterNewRequest() {
		if (adConfigs == null) {
			return;
		}
		if (adConfigs.isAdOn() == false) {
			return;
		}
		if (providers == null || providers.size() == 0) {
			return;
		}
		
		// Only the first provider is asked, even if later ones could show.
		AdProvider provider = providers.get(0);
		provider.showInterstitialAfterNewRequest();
	}
	
	public void showAfterDelay(int delay) {
		showAfterMillis(delay * 1000);
	}
	
	// delay is in seconds, given as text like "4.0"
	public void showAfterDelay(String delay) {
		// Example: "2.5" gives 2500 ms; text that is not a number makes parseFloat throw
		// NumberFormatException.
		showAfterMillis((int) (Float.parseFloat(delay) * 1000));
	}
	
	private void showAfterMillis(final int millis) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Built on the UI thread because CountDownTimer posts its callbacks to the Looper
				// of the thread that creates it.
				CountDownTimer timer = new CountDownTimer(millis, millis) {
					@Override
					public void onTick(long millisUntilFinished) {						
					}
					@Override
					public void onFinish() {
						showInterstitial();
					}
				};
				timer.start();				
			}
		});
	}
	
	public void showAfterRandomDelay(int min, int max) {
		// Inclusive range: min 2 and max 5 give Math.random()*4 in [0,4), cast to 0..3, plus 2
		// gives 2..5 seconds.
		int random = ((int) (Math.random()*(max - min + 1))) + min;
		Log.i("zglog", "random is " + random);
		showAfterDelay(random);
	}
	
	public void initInterstitial() {
		// Runs once; later settings changes are not picked up.
		if (AdUtils.shared().isNetRequestFinished() == true && inited == false) {
			inited = true;
			adConfigs = AdUtils.shared().getAdConfigs();
			if (adConfigs.canInterstitialShow()) {
				createProviders();
				initInterstitals();
			} 
		}
	}
	
	/**** private methods ****/
	
	private void showInterstitial() {
		for (final AdProvider provider : providers) {
			if (provider.isInterstitialReadyToShow()) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						provider.showInterstitial();
					}
				});
				// The flag is set as soon as the show is queued, before the provider actually
				// displays it.
				AdUtils.setAdJustShown(true);
				break;
			}
		}
	}
	
	private void initInterstitals() {
		for (AdProvider provider : providers) {
			provider.initInterstitial();
		}
	}
	
	/*** creation ****/

	private void createProviders() {
		List<AdProviderConfig> providerConfigs = adConfigs.interstitialProviderCongfigs();
		for (AdProviderConfig config : providerConfigs) {
			AdProvider provider = AdProvider.providerWithConfig(activity, adConfigs, config);
			providers.add(provider);
		}
	}
	
}
