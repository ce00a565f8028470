/*
 * Builds a plain-text send intent that shares this app. The subject puts the app name between a
 * prefix and a suffix string resource. The text puts a market link for this package between
 * another prefix and suffix.
 */
package com.ixvavia.zgsdk;

import android.app.Activity;
import android.content.Intent;

public class ZGShareUtils
{
    public static void shareThisApp(Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                ZGAndroidUtils.getStringByName(activity, "myUtilsYesOrNoMDDpublish_share_project_prefix")
                + ZGAndroidUtils.getAppName(activity)
                + ZGAndroidUtils.getStringByName(activity, "myUtilsYesOrNoMDDpublish_share_project_suffix"));
        intent.putExtra(Intent.EXTRA_TEXT,
                ZGAndroidUtils.getStringByName(activity, "myUtilsYesOrNoMDDpublish_share_text_prefix")
                + ZGAndroidUtils.getBrowserMarketUrl(activity.getPackageName())
                + ZGAndroidUtils.getStringByName(activity, "myUtilsYesOrNoMDDpublish_share_text_suffix"));
        // createChooser shows the picker each time instead of using a saved default app.
        activity.startActivity(Intent.createChooser(intent, ZGAndroidUtils.getAppName(activity)));
    }

}
