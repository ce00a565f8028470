/*
 * Opens the calling app's own store page, using an activity stored by init or one passed in.
 */
package com.ixvavia.zgsdk;

import android.app.Activity;

public class ZGRateUtils
{
    private static Activity activity = null;

    public static void init( Activity _aActivity )
    {
        activity = _aActivity;
    }

    /**
     * Needs init first; otherwise activity is null and getPackageName throws NullPointerException.
     */
    public static void show()
    {
        show( activity );
    }

    public static void show( Activity activity )
    {
        ZGAndroidUtils.openMarket(activity, activity.getPackageName());
    }

}
