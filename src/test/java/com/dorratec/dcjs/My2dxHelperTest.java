/*
 * Exercises the static My2dxHelper calls against a Robolectric activity: preference reads with
 * defaults, share and store intents, package lookup, the exit dialog, theme copying and
 * interstitials. setUp gives the helper a fresh activity before each test, and the assertions read
 * started intents, dialogs and files through that activity. The install helper registers packages
 * with Robolectric's package manager, which is where the installed check and the theme copy look
 * packages up.
 */
package com.dorratec.dcjs;

import static com.ixvavia.uutadsdk.utils.AdTestSupport.CONFIG;
import static com.ixvavia.uutadsdk.utils.AdTestSupport.idleFor;
import static com.ixvavia.uutadsdk.utils.AdTestSupport.shown;
import static com.ixvavia.uutadsdk.utils.AdTestSupport.startWithConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ixvavia.zgsdk.ZGAndroidUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class My2dxHelperTest {
	private Activity activity;

	@Before
	public void setUp() {
		// Each test gets a new activity and passes it to init, so intents started by one test
		// cannot show up in the next.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		My2dxHelper.init(activity);
	}

	@Test
	public void settingsGiveTheDefaultForAMissingKeyOrText() {
		// commit writes synchronously, so the reads below already see these values.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt("level", 7).putString("stars", "12").putString("name", "fish").putBoolean("sound", false).commit();
		assertEquals(7, My2dxHelper.getConfigInt("level", 1));
		// "12" is stored as text yet reads as 12, while "fish" is no number and falls back to the
		// default 3.
		assertEquals(12, My2dxHelper.getConfigInt("stars", 1));
		assertEquals(3, My2dxHelper.getConfigInt("name", 3));
		assertEquals(4, My2dxHelper.getConfigInt("missing", 4));
		assertEquals("fish", My2dxHelper.getConfigString("name", "x"));
		assertEquals("x", My2dxHelper.getConfigString("missing", "x"));
		assertFalse(My2dxHelper.getConfigBool("sound", true));
		assertTrue(My2dxHelper.getConfigBool("missing", true));
	}

	@Test
	public void shareThisAppStartsAChooserForTheStoreLink() {
		My2dxHelper.shareThisApp();
		// The send intent is wrapped in a chooser, so it is read from the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Try Fish Rescue!", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I am playing this game, get it here: http://play.google.com/store/apps/details?id=com.dorratec.fishres Have fun!",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void marketOpensForThePackageOrTheBrowserWithoutAMarketApp() {
		// Without any registered handlers, rateUs still starts the market: URI for this app's
		// package.
		My2dxHelper.rateUs();
		assertEquals(Uri.parse("market://details?id=com.dorratec.fishres"), shadowOf(activity).getNextStartedActivity().getData());

		Uri browser = Uri.parse("http://play.google.com/store/apps/details?id=com.other.theme");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "com.browser";
		info.activityInfo.name = "Browser";
		// A browser is registered for the web URL only, and checkActivities makes unresolved
		// intents fail, so the market intent for com.other.theme has no handler and the helper
		// must fall back to the web URL.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, browser), info);
		shadowOf(activity.getApplication()).checkActivities(true);
		My2dxHelper.goMarketWithPackage("com.other.theme");
		assertEquals(browser, shadowOf(activity.getApplication()).getNextStartedActivity().getData());
	}

	@Test
	public void packageIsInstalledOnlyOnceInstalled() {
		// False before the package is registered and true after; the "none" APK path is never read
		// here.
		assertFalse(My2dxHelper.packageIsInstatlled("com.other.theme"));
		install("com.other.theme", "none");
		assertTrue(My2dxHelper.packageIsInstatlled("com.other.theme"));
	}

	@Test
	public void exitDialogQuitsOrRates() {
		My2dxHelper.onExit();
		// Idling lets the work posted to the main looper run before the latest dialog is read.
		idleFor(100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please choose", shadowOf(dialog).getTitle());
		// The negative button leads to rating, so the store URI is the next intent.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idleFor(100);
		assertEquals(Uri.parse("market://details?id=com.dorratec.fishres"), shadowOf(activity).getNextStartedActivity().getData());

		My2dxHelper.onExit();
		idleFor(100);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// Quit leaves the activity finishing.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(100);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void themeAssetsReplaceTheFilesOfTheGame() throws Exception {
		File files = activity.getFilesDir();
		// Without the theme package installed the apply call changes nothing, so "old" survives.
		Files.write(new File(files, "bg.png").toPath(), "old".getBytes(StandardCharsets.UTF_8));
		My2dxHelper.applyThemeOfPackage("com.other.theme");
		assertEquals("old", new String(Files.readAllBytes(new File(files, "bg.png").toPath()), StandardCharsets.UTF_8));

		File apk = new File(activity.getCacheDir(), "theme.apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			// Only the two entries that stay under assets/ should land: res/icon.png lacks the
			// prefix and assets/../escaped.png resolves into the parent of the files directory.
			for (String name : new String[] { "assets/bg.png", "assets/fish/red.png", "res/icon.png", "assets/../escaped.png" }) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(("new " + name).getBytes(StandardCharsets.UTF_8));
			}
		}
		// The registered sourceDir points at this zip, which is then read as the package's APK.
		install("com.other.theme", apk.getPath());
		My2dxHelper.applyThemeOfPackage("com.other.theme");
		assertEquals("new assets/bg.png", new String(Files.readAllBytes(new File(files, "bg.png").toPath()), StandardCharsets.UTF_8));
		assertEquals("new assets/fish/red.png", new String(Files.readAllBytes(new File(files, "fish/red.png").toPath()), StandardCharsets.UTF_8));
		// The res/ entry is written neither flattened nor under its own path.
		assertFalse(new File(files, "icon.png").exists());
		assertFalse(new File(files, "res/icon.png").exists());
		assertFalse(new File(files.getParentFile(), "escaped.png").exists());
	}

	@Test
	public void interstitialAndAppFactsForTheRunningApp() throws Exception {
		// startWithConfig returns once the config request has finished, so the interstitial can be
		// asked for at once; init is repeated so the helper works on the activity that ran
		// AdUtils.init.
		Activity adActivity = startWithConfig(CONFIG);
		My2dxHelper.init(adActivity);
		My2dxHelper.showIntersitial();
		// shown counts "interstitial on screen" lines logged under the AdMob tag.
		assertEquals(1, shown("AdMob"));
		assertEquals("com.dorratec.fishres", My2dxHelper.getPackageName());
		assertEquals("Fish Rescue", ZGAndroidUtils.getAppName(adActivity));
		assertTrue(ZGAndroidUtils.isPortrait(adActivity));
	}

	/**
	 * Registers a package with the given APK path, which is what getApplicationInfo(...).sourceDir
	 * returns for it.
	 */
	private void install(String packageName, String sourceDir) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.sourceDir = sourceDir;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}
}
