package com.ixvavia.uutadsdk.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adserver.AdConfigServer;

/** Serves the app's ad config from 127.0.0.1 and starts activities that use it. */
public class AdTestSupport {
	/**
	 * isi "3" is the interstitial interval, and upsight's bon "0" keeps it out of the banners.
	 */
	public static final String CONFIG = "{\"config\": {\"on\":\"1\", \"bon\":\"1\", \"ion\":\"1\", \"isi\":\"3\", \"mode\":1},"
			+ " \"admob\": {\"on\":\"1\", \"level\":1, \"bon\":\"1\", \"ion\":\"1\", \"bid\":\"banner-unit\", \"iid\":\"interstitial-unit\"},"
			+ " \"upsight\": {\"on\":\"1\", \"level\":2, \"bon\":\"0\", \"ion\":\"1\", \"token\":\"token\", \"secret\":\"secret\", \"placement\":\"level_end\"},"
			+ " \"startApp\": {\"on\":\"1\", \"level\":3, \"bon\":\"1\", \"ion\":\"1\", \"did\":\"developer\", \"aid\":\"app\"}}";
	/**
	 * One server per JVM, started on first use and shared by all later tests.
	 */
	private static File folder;

	/** The config above, with the "on" of each provider whose block is named set to "0". */
	public static String configWithout(String... providers) throws JSONException {
		JSONObject config = new JSONObject(CONFIG);
		for (String provider : providers) {
			config.getJSONObject(provider).put("on", "0");
		}
		return config.toString();
	}

	/** Serves body as the app's config, or a 404 for null. */
	public static void serve(String body) throws IOException {
		if (folder == null) {
			folder = Files.createTempDirectory("adserver").toFile();
			// Port 0 lets the OS pick a free port, which goes into the uutadsdk.baseUrl property.
			int port = AdConfigServer.start(0, folder.getPath()).getAddress().getPort();
			System.setProperty("uutadsdk.baseUrl", "http://127.0.0.1:" + port + "/uut/ad/");
		}
		// The server maps p=PACKAGE to PACKAGE.json, so the name must equal the app's package.
		File file = new File(folder, "com.dorratec.fishres.json");
		if (body == null) {
			// Without the file, the server answers 404.
			file.delete();
		} else {
			Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** An activity that has done AdUtils.init with body served, once its ads are loaded. */
	public static Activity startWithConfig(String body) throws IOException {
		serve(body);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The shared singleton may still be marked finished from an earlier test. Clearing it
		// makes the wait below cover this init.
		AdUtils.shared().setNetRequestFinished(false);
		AdUtils.init(activity);
		idleUntil(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return AdUtils.shared().isNetRequestFinished();
			}
		});
		return activity;
	}

	/** Idles the main looper, in real time too, until condition holds (10 s at most), then one second more. */
	public static void idleUntil(BooleanSupplier condition) {
		// 100 rounds of 100 ms caps the wait at about 10 s. The real sleep lets network threads
		// work while the paused looper advances. A timeout does not fail here, so the caller's
		// assertions do.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// The extra second runs callbacks posted after the condition became true.
		idleFor(1000);
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** How many interstitials the ad SDK named by tag has put on screen. */
	public static int shown(String tag) {
		int shown = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Each ad SDK logs this prefix under its own tag whenever an interstitial is shown.
			if (item.msg.startsWith("interstitial on screen")) {
				shown++;
			}
		}
		return shown;
	}

	/** The first view of type under root, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		// Depth-first, with root itself checked first.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
