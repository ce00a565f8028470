/*
 * Fetches ad settings from a server on a background thread, then sets up the banner and
 * interstitial helpers once the settings arrive, and gives static entry points for showing ads.
 * init stores the activity, builds the interstitial helper and calls setup. setup starts the
 * request thread and posts a Handler task that re-checks every 500 ms until the request flag is
 * set, then initializes the banner on the UI thread and the interstitial on the handler's thread.
 * Both helpers read the fetched settings and the flag through shared(). The show and hide entry
 * points do nothing until their helper exists.
 */
package com.ixvavia.uutadsdk.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.ixvavia.uutadsdk.config.AdConfigs;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {
	/**
	 * Set by InterstitialAdUtils when it hands an interstitial to a provider, and cleared by
	 * showResumeAd.
	 */
	private static boolean isAdJustShown = false;

	/*** static ***/

	private static class AdUtilsHolder {
		/**
		 * Holder idiom: the single instance is built when shared() first loads this class, and
		 * class initialization makes that thread-safe.
		 */
		static AdUtils instance = new AdUtils();
	}

	/**
	 * new Handler() here binds to the calling thread's Looper, so init must run on a thread that
	 * has one, such as the main thread. Calling it again replaces the activity and interstitial
	 * helper and starts another request.
	 */
	public static void init(Activity activity) {
		AdUtils adu = shared();
		adu.activity = activity;
		adu.interstitialAdUtils = new InterstitialAdUtils(activity);
		adu.setup();
	}

	/*** static instance method ***/

	public static void createBanner(Activity activity) {
		createBanner(activity, Gravity.BOTTOM);
	}
	
	public static void createBanner(Activity activity, int gravity) {
		createBanner(activity, null, gravity);
	}
	
	public static void createBanner(Activity activity, RelativeLayout bannerRelativeLayout) {
		createBanner(activity, bannerRelativeLayout, Gravity.BOTTOM);
	}
	
	/**
	 * Replaces any earlier banner helper. If the settings have not arrived yet, initBanner returns
	 * without work and the polling task started by setup initializes the banner later.
	 */
	public static void createBanner(Activity activity, RelativeLayout bannerRelativeLayout, int gravity) {
		AdUtils adu = shared();
		adu.bannerAdUtils = new BannerAdUtils(activity, bannerRelativeLayout, gravity);
		adu.bannerAdUtils.initBanner();
	}
	
	public static void showBanner()
	{
		if (shared().bannerAdUtils != null) {
			shared().bannerAdUtils.showBanner();
		}
	}
	
	public static void hideBanner()
	{
		if (shared().bannerAdUtils != null) {
			shared().bannerAdUtils.hideBanner();
		}
	}

	public static void showImmediately() {
		if (shared().interstitialAdUtils != null) {
			shared().interstitialAdUtils.showImmediately();
		}
	}

	public static void showAfterNewRequest() {
		if (shared().interstitialAdUtils != null) {
			shared().interstitialAdUtils.showAfterNewRequest();
		}
	}

	public static void showWithInterval() {
		if (shared().interstitialAdUtils != null) {
			shared().interstitialAdUtils.showWithInterval();
		}
	}

	/**
	 * The delay is in whole seconds.
	 */
	public static void showAfterDelay(int delay) {
		if (shared().interstitialAdUtils != null) {
			shared().interstitialAdUtils.showAfterDelay(delay);
		}
	}
	
	public static void showAfterDelay(String delay) {
		if (shared().interstitialAdUtils != null) {
			shared().interstitialAdUtils.showAfterDelay(delay);
		}
	}

	public static void showAfterRandomDelay(int min, int max) {
		if (shared().interstitialAdUtils != null) {
			shared().interstitialAdUtils.showAfterRandomDelay(min, max);
		}
	}
	
	// skips one resume ad right after an interstitial was shown
	public static void showResumeAd()
	{
		// A resume right after an interstitial only clears the flag; the next resume shows one
		// after 1 second.
		if (AdUtils.isAdJustShown())
		{
			AdUtils.setAdJustShown(false);
		} else {
			AdUtils.showAfterDelay(1);
		}
	}

	/*** initializations ***/
	public static AdUtils shared() {
		return AdUtilsHolder.instance;
	}

	InterstitialAdUtils interstitialAdUtils;
	BannerAdUtils bannerAdUtils;
	Runnable checkRequestDownloadRunable;

	private Activity activity;

	/**
	 * The base address can be overridden with the uutadsdk.baseUrl system property.
	 */
	private String baseUrl = System.getProperty("uutadsdk.baseUrl", "http://203.0.113.10/uut/ad/");
	private String configUrl = "getApp.php?";
	private AdConfigs adConfigs = null;

	/**
	 * volatile because the request thread writes it while the Handler task on another thread reads
	 * it.
	 */
	private volatile boolean isNetRequestFinished = false;

	/*** setup ***/

	private void setup() {
		requestConfigs();
		initAdUtilsAfterSettedup();
	}

	private void initAdUtilsAfterSettedup() {
		final Handler checkRequestDownloadHandler = new Handler();
		checkRequestDownloadRunable = new Runnable() {
			public void run() {
				Log.i("zglog", "checking request ad config");
				if (isNetRequestFinished()) {
					// Only logs here; each helper checks its own show permission in its init
					// method.
					if (adConfigs.isAdOn() == false) {
						Log.i("zglog", "ad is not on");
					}
					if (bannerAdUtils != null) {
						// Banner setup touches views, so it is posted to the UI thread.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								bannerAdUtils.initBanner();
							}
						});
					}
					interstitialAdUtils.initInterstitial();
				} else {
					checkRequestDownloadHandler.postDelayed(checkRequestDownloadRunable, 500);
				}
			}
		};
		checkRequestDownloadHandler.post(checkRequestDownloadRunable);
	}
	
	private void requestConfigs() {
		Thread rThread = new Thread(new Runnable() {
			public void run() {
				// Example: with package com.example.app the request goes to baseUrl +
				// "getApp.php?p=com.example.app".
				String fullUrl = baseUrl + configUrl + "p=" + activity.getPackageName();
				JSONObject jsonObject = MyHttpUtils.getJsonFromUrl(fullUrl);
				if (jsonObject != null) {
					try {
						// The settings are stored before the volatile flag is written, so a thread
						// that sees the flag true also sees non-null settings.
						setAdConfigs(new AdConfigs(jsonObject));
						isNetRequestFinished = true;
						// Returning here skips the default-settings fallback below.
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// request or parsing failed, fall back to default configs
				setAdConfigs(new AdConfigs());
				isNetRequestFinished = true;
				return;
			}
		});
		rThread.start();
	}

	/*** getters ***/

	public AdConfigs getAdConfigs() {
		return adConfigs;
	}

	public void setAdConfigs(AdConfigs adConfigs) {
		this.adConfigs = adConfigs;
	}

	public boolean isNetRequestFinished() {
		return isNetRequestFinished;
	}

	public void setNetRequestFinished(boolean isNetRequestFinished) {
		this.isNetRequestFinished = isNetRequestFinished;
	}

	public static boolean isAdJustShown() {
		return isAdJustShown;
	}

	public static void setAdJustShown(boolean isAdJustShown) {
		AdUtils.isAdJustShown = isAdJustShown;
	}

}
