/*
 * Tests AdUtils end to end against config bodies served by AdTestSupport: fetching and parsing,
 * the on/off and level rules that pick banner and interstitial providers, banners and
 * interstitials for each provider, and the timing of each show method. Most tests start with
 * startWithConfig, which serves the body and waits until AdUtils reports its request finished.
 * Interstitial counts come from log lines, because the AdMob and StartApp shows are logged and the
 * close callbacks run on the main looper, which the tests step with idleFor.
 */
package com.ixvavia.uutadsdk.utils;

import static com.ixvavia.uutadsdk.utils.AdTestSupport.CONFIG;
import static com.ixvavia.uutadsdk.utils.AdTestSupport.configWithout;
import static com.ixvavia.uutadsdk.utils.AdTestSupport.find;
import static com.ixvavia.uutadsdk.utils.AdTestSupport.idleFor;
import static com.ixvavia.uutadsdk.utils.AdTestSupport.idleUntil;
import static com.ixvavia.uutadsdk.utils.AdTestSupport.shown;
import static com.ixvavia.uutadsdk.utils.AdTestSupport.startWithConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.ixvavia.uutadsdk.config.AdConfigs;
import com.ixvavia.uutadsdk.config.AdProviderConfig;
import com.ixvavia.uutadsdk.config.AdProviderConfigType;
import com.playhaven.android.view.FullScreen;
import com.startapp.android.publish.banner.Banner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

	@Test
	public void initFetchesAndParsesTheConfig() throws Exception {
		startWithConfig(CONFIG);
		AdConfigs configs = AdUtils.shared().getAdConfigs();
		assertTrue(configs.isAdOn());
		// The served "isi":"3" is read as an interval of 3.
		assertEquals(3, configs.getInterstitialShowInterval());
	}

	@Test
	public void aConfigThatCannotBeHadLeavesAdsOff() throws Exception {
		// A 404, a body that is no JSON, and a body with no provider blocks must each leave ads
		// off and interstitials disallowed.
		for (String body : new String[] { null, "not json", "{\"config\": {\"on\":\"1\"}}" }) {
			startWithConfig(body);
			assertFalse(body, AdUtils.shared().getAdConfigs().isAdOn());
			assertFalse(AdUtils.shared().getAdConfigs().canInterstitialShow());
		}
		int closedPort;
		// Binding port 0 and closing the socket gives a local port that nothing listens on, so the
		// connection is refused and null comes back.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertNull(MyHttpUtils.getJsonFromUrl("http://127.0.0.1:" + closedPort + "/uut/ad/getApp.php?p=x"));
	}

	@Test
	public void configRulesChooseTheProviders() throws Exception {
		JSONObject off = new JSONObject(CONFIG);
		off.getJSONObject("config").put("on", "0");
		// The main on switch at 0, or bon and ion both at 0, turns off banners and interstitials
		// alike.
		AdConfigs offConfigs = new AdConfigs(off);
		assertFalse(offConfigs.canBannerShow());
		assertFalse(offConfigs.canInterstitialShow());
		JSONObject kindsOff = new JSONObject(CONFIG);
		kindsOff.getJSONObject("config").put("bon", "0").put("ion", "0");
		AdConfigs kindsOffConfigs = new AdConfigs(kindsOff);
		assertFalse(kindsOffConfigs.canBannerShow());
		assertFalse(kindsOffConfigs.canInterstitialShow());

		JSONObject config = new JSONObject(CONFIG);
		config.getJSONObject("admob").put("level", 5);
		// With admob's level raised to 5, only startApp is left as a banner provider, since
		// upsight already has bon 0.
		List<AdProviderConfig> banners = new AdConfigs(config).bannerProviderConfigs();
		assertEquals(1, banners.size());
		assertEquals(AdProviderConfigType.STARTAPP, banners.get(0).getType());

		config.getJSONObject("startApp").put("on", "0");
		config.getJSONObject("upsight").put("ion", "0");
		// With startApp off and upsight's ion off, admob is again the first banner provider and
		// the only interstitial one, while the unchanged config gives 3 interstitial providers.
		AdConfigs configs = new AdConfigs(config);
		assertEquals(AdProviderConfigType.ADMOB, configs.bannerProviderConfigs().get(0).getType());
		assertEquals(1, configs.interstitialProviderCongfigs().size());
		assertEquals(3, new AdConfigs(new JSONObject(CONFIG)).interstitialProviderCongfigs().size());
	}

	@Test
	public void bannerThroughAdmobShowsInTheContentAndToggles() throws Exception {
		Activity activity = startWithConfig(CONFIG);
		AdUtils.createBanner(activity);
		final AdView banner = find(activity.findViewById(android.R.id.content), AdView.class);
		// The view is added at once, but it turns visible only after its load, posted to the main
		// looper, is done, so the test polls.
		idleUntil(visible(banner));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("banner-unit", banner.getAdUnitId());

		AdUtils.hideBanner();
		idleFor(100);
		// hideBanner uses INVISIBLE, not GONE, so the view keeps its place in the layout.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		AdUtils.showBanner();
		idleFor(100);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void bannerThroughStartAppInALayoutOrWithAGravity() throws Exception {
		// With admob off, banners come from startApp.
		Activity activity = startWithConfig(configWithout("admob"));
		RelativeLayout layout = new RelativeLayout(activity);
		AdUtils.createBanner(activity, layout);
		Banner banner = find(layout, Banner.class);
		idleUntil(visible(banner));
		assertEquals(View.VISIBLE, banner.getVisibility());

		AdUtils.createBanner(activity, Gravity.TOP);
		// The gravity form wraps the banner in a new RelativeLayout under the content view, with
		// its vertical gravity set to TOP.
		RelativeLayout made = (RelativeLayout) find(activity.findViewById(android.R.id.content), Banner.class).getParent();
		assertEquals(Gravity.TOP, made.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
	}

	@Test
	public void interstitialsThroughAdmobByEachWayOfShowing() throws Exception {
		// It must return without throwing before any config exists, or the test stops here.
		new InterstitialAdUtils(Robolectric.buildActivity(Activity.class).get()).showWithInterval(); // config not loaded yet
		startWithConfig(CONFIG);
		AdUtils.showImmediately();
		// showImmediately shows synchronously, so the count is already 1 without idling.
		assertEquals(1, shown("AdMob"));
		assertTrue(AdUtils.isAdJustShown());

		idleFor(100);
		AdUtils.showResumeAd();
		idleFor(2000);
		assertEquals("the resume ad right after an interstitial is skipped", 1, shown("AdMob"));
		// The second resume ad, asked for 2.1 s after the interstitial, shows within the next 1.1
		// s, taking the count to 2.
		AdUtils.showResumeAd();
		idleFor(1100);
		assertEquals(2, shown("AdMob"));

		for (int i = 0; i < 3; i++) {
			AdUtils.showWithInterval();
			idleFor(100);
		}
		// Three calls with an interval of 3 take the count from 2 to 3, so exactly one of them
		// shows.
		assertEquals("every third call shows", 3, shown("AdMob"));

		AdUtils.showAfterDelay(2);
		// A delay of 2 s has not fired at 1.9 s but has by 2.1 s; the text "1.5" follows the same
		// pattern at 1.4 s and 1.6 s.
		idleFor(1900);
		assertEquals(3, shown("AdMob"));
		idleFor(200);
		assertEquals(4, shown("AdMob"));

		AdUtils.showAfterDelay("1.5");
		idleFor(1400);
		assertEquals(4, shown("AdMob"));
		idleFor(200);
		assertEquals(5, shown("AdMob"));

		// Each random delay between 2 and 3 s must not fire before 1.9 s and must fire by 3.1 s,
		// so eight rounds take the count from 5 to 13.
		for (int i = 0; i < 8; i++) {
			AdUtils.showAfterRandomDelay(2, 3);
			idleFor(1900);
			assertEquals(5 + i, shown("AdMob"));
			idleFor(1200);
			assertEquals("shown within the longest delay", 6 + i, shown("AdMob"));
		}

		AdUtils.showAfterNewRequest();
		idleFor(100);
		// The new request's show happens once the looper runs, taking the count from 13 to 14.
		assertEquals(14, shown("AdMob"));
	}

	@Test
	public void interstitialsThroughStartApp() throws Exception {
		// With admob and upsight off, startApp serves both show methods and logs under its own
		// tag.
		startWithConfig(configWithout("admob", "upsight"));
		AdUtils.showImmediately();
		assertEquals(1, shown("StartApp"));
		AdUtils.showAfterNewRequest();
		idleFor(100);
		assertEquals(2, shown("StartApp"));
	}

	@Test
	public void interstitialsThroughUpsightStartFullScreen() throws Exception {
		Activity activity = startWithConfig(configWithout("admob", "startApp"));
		AdUtils.showImmediately();
		// The upsight provider shows by starting the FullScreen activity with the configured
		// placement as an extra, so the started intent is checked instead of a log count.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreen.class.getName(), intent.getComponent().getClassName());
		assertEquals("level_end", intent.getStringExtra("placement"));
		AdUtils.showAfterNewRequest();
		assertEquals(FullScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void upsightRefusingAnEmptySecretLeavesTheOtherProvidersShowing() throws Exception {
		JSONObject config = new JSONObject(CONFIG);
		// An empty secret makes PlayHaven.configure throw, and AdUtils must still show the
		// interstitial through admob.
		config.getJSONObject("upsight").put("secret", "");
		startWithConfig(config.toString());
		AdUtils.showImmediately();
		assertEquals(1, shown("AdMob"));
	}

	/**
	 * A condition for idleUntil that holds once the view is VISIBLE.
	 */
	private static BooleanSupplier visible(final View view) {
		return new BooleanSupplier() {
			public boolean getAsBoolean() {
				return view.getVisibility() == View.VISIBLE;
			}
		};
	}
}
