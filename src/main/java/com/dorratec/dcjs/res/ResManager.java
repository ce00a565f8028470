/*
 * Copies the files under assets/ in another installed package's APK into this app's files
 * directory, replacing any file at the same relative path. The constructor keeps a Context, and
 * applyThemeOfPackage uses it to find the package's APK path through the PackageManager, walk the
 * zip entries and copy each asset file in entry order.
 */
package com.dorratec.dcjs.res;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * a theme is another installed package: its assets replace the game's files
 * **/
public class ResManager {
	private static final String ASSETS = "assets/";
	private Context context;

	public ResManager(Context context) {
		this.context = context;
	}

	// copies every file under assets/ of the package's apk into the files directory, skipping names that lead out of it
	public void applyThemeOfPackage(String packageName) {
		try {
			String apk = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
			// The trailing separator makes the prefix check below reject a sibling directory whose
			// name only starts with the same characters.
			String filesDir = context.getFilesDir().getCanonicalPath() + File.separator;
			try (ZipFile zip = new ZipFile(apk)) {
				for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
					ZipEntry entry = entries.nextElement();
					if (entry.isDirectory() || !entry.getName().startsWith(ASSETS)) {
						continue;
					}
					// Stripping the prefix maps assets/fish/red.png to fish/red.png under the
					// files directory.
					File file = new File(context.getFilesDir(), entry.getName().substring(ASSETS.length()));
					// An entry such as assets/../escaped.png resolves outside the files directory
					// and is skipped.
					if (!file.getCanonicalPath().startsWith(filesDir)) {
						continue;
					}
					file.getParentFile().mkdirs();
					try (InputStream in = zip.getInputStream(entry)) {
						Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
			Log.i("zglog", "theme applied: " + packageName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("zglog", "theme package not installed: " + packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
