/*
 * Static bridge that keeps one Context and its default SharedPreferences, and routes config reads,
 * sharing, rating, exit dialogs, interstitial ads, theme changes and market lookups through them.
 * init must run before any other method, since each one reads the static fields it sets. The
 * share, rate and exit calls also cast the stored Context to Activity, so init needs an Activity
 * for those.
 */
package com.dorratec.dcjs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorratec.dcjs.res.ResManager;
import com.ixvavia.uutadsdk.utils.AdUtils;
import com.ixvavia.zgsdk.ZGAndroidUtils;
import com.ixvavia.zgsdk.ZGExitUtils;
import com.ixvavia.zgsdk.ZGRateUtils;
import com.ixvavia.zgsdk.ZGShareUtils;

/**
 * 使用自己的一些库
 * **/
public class My2dxHelper {
	private static  Context context;
	private static SharedPreferences shp;
	public static void init(Context context) {
		My2dxHelper.context = context;
		My2dxHelper.shp = PreferenceManager.getDefaultSharedPreferences(context);
	}
	public static int getConfigInt(String key,int def){
		int value;
		try {
			 value = shp.getInt(key, def);
		} catch (Exception e) {
			// getInt throws when the key holds another type, such as a String. The value is then
			// read as text and parsed, so a stored "12" gives 12, while "abc" falls back to def.
			String svalue = shp.getString(key, ""+def);
			try {
				 value = Integer.parseInt(svalue);
			} catch (Exception e2) {
				value = def;
			}
		}
		return value;
	}
	
	public static String getConfigString(String key,String def) {
		return shp.getString(key, def);
	}
	
	public static boolean getConfigBool(String key,boolean def) {
		return shp.getBoolean(key, def);
	}
	
	//获取包名
	public static String getPackageName() {
		return context.getPackageName();
	}

	public static void shareThisApp() {
		ZGShareUtils.shareThisApp((Activity)context);
	}

	public static void showMoreApp() {
	}
	
	public static void rateUs() {
		ZGRateUtils.show((Activity)context);
	}
	
	public static void showIntersitial() {
		AdUtils.showImmediately();
	}
	
	public static void onExit() {
		ZGExitUtils.show((Activity)context);
	}
	
	public static void applyThemeOfPackage(String packegename) {
		new ResManager(context).applyThemeOfPackage(packegename);
	}
	
	public static void goMarketWithPackage(String packegename) {
		ZGAndroidUtils.openMarket(context, packegename);
	}
	
	public static boolean packageIsInstatlled(String packegename) {
		return ZGAndroidUtils.packageIsInstalled(context, packegename);	
	}
	
}
