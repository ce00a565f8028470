/*
 * Gathers static Android helpers: screen orientation from display metrics, the app name and named
 * strings from the app's resources, and installed-package checks. openMarket shows a package's
 * store page through a market: URI, and falls back to the web URL from getBrowserMarketUrl when no
 * app can open it.
 */
package com.ixvavia.zgsdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ZGAndroidUtils
{
    public static boolean isPortrait(Context activity)
    {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager winMgr = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        winMgr.getDefaultDisplay().getMetrics(dm);
        // Dividing by density turns pixels into dp, so 1080x1920 px at density 3.0 gives 360x640
        // dp and true; equal sides return false.
        int screenWidth = (int) (dm.widthPixels / dm.density);
        int screenHeith = (int) (dm.heightPixels / dm.density);

        return screenHeith > screenWidth;
    }

    public static String getAppName(Context context)
    {
        int stringId = context.getApplicationInfo().labelRes;
        return context.getString(stringId);
    }

    // zgsdk has no R of its own: its strings are looked up by name in the app's resources
    public static String getStringByName(Context context, String name)
    {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public static String getBrowserMarketUrl(String packageName)
    {
        return "http://play.google.com/store/apps/details?id=" + packageName;
    }

    public static void openMarket(Context context, String packageName)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try
        {
            // Throws ActivityNotFoundException when no installed app handles market: URIs, so the
            // catch opens the web page instead.
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // no Market app, open the Browser
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getBrowserMarketUrl(packageName))));
        }
    }

    public static boolean packageIsInstalled(Context context, String packageName)
    {
        boolean app_installed = false;
        PackageManager packageManager = context.getPackageManager();
        try
        {
            // The returned info is discarded: reaching the next line means the package exists,
            // otherwise NameNotFoundException leaves false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES );
            app_installed = true;
        }
        catch( PackageManager.NameNotFoundException e ) {
        }
        return app_installed;
    }

}
