package com.dorratec.dcjs;

import static com.ixvavia.uutadsdk.utils.AdTestSupport.idleUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Starts the app with Robolectric as its Android host, as a device's launcher would: mvn test does not
 * run it; the README's start command does (-Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		// The same create, start and resume order a launcher drives.
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).create().start().resume();
		// Ten real seconds at most, then one more, so the config request over the network can
		// finish.
		idleUntil(seconds(5));
		// Pause and resume run the activity's return-to-foreground path.
		app.pause().resume();
		idleUntil(seconds(2));
	}

	// a condition that holds once the given seconds of real time are over
	private static BooleanSupplier seconds(int seconds) {
		// 1000L keeps the product in long arithmetic.
		final long end = System.currentTimeMillis() + seconds * 1000L;
		return new BooleanSupplier() {
			public boolean getAsBoolean() {
				return System.currentTimeMillis() >= end;
			}
		};
	}
}
