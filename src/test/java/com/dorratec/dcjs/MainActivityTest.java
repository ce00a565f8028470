/*
 * Checks that launching MainActivity with the served ad config ends with an AdView banner visible
 * somewhere under the activity's content view.
 */
package com.dorratec.dcjs;

import static com.ixvavia.uutadsdk.utils.AdTestSupport.CONFIG;
import static com.ixvavia.uutadsdk.utils.AdTestSupport.find;
import static com.ixvavia.uutadsdk.utils.AdTestSupport.idleUntil;
import static com.ixvavia.uutadsdk.utils.AdTestSupport.serve;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.ixvavia.uutadsdk.utils.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startEndsWithTheBannerShownInItsContent() throws Exception {
		serve(CONFIG);
		// AdUtils.shared() outlives a single test, so its finished flag is cleared before the
		// activity starts.
		AdUtils.shared().setNetRequestFinished(false);
		final View content = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
		// The banner can only appear after the config fetch and the ad load have run on the main
		// looper, so the test polls, up to the idleUntil limit, instead of checking once.
		idleUntil(new BooleanSupplier() {
			public boolean getAsBoolean() {
				AdView banner = find(content, AdView.class);
				return banner != null && banner.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.VISIBLE, find(content, AdView.class).getVisibility());
	}
}
