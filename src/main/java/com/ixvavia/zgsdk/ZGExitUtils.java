/*
 * Shows a quit dialog with two buttons: one finishes the activity, the other opens the rate screen
 * through ZGRateUtils. The title and button labels are string resources looked up by name.
 */
package com.ixvavia.zgsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ZGExitUtils
{
    public static void show(final Activity activity)
    {
        // the dialog is built inside runOnUiThread, so show can be called from a thread other than
        // the UI thread.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                new AlertDialog.Builder(activity)
                        .setTitle(ZGAndroidUtils.getStringByName(activity, "myUtilsYesOrNoMDDpublish_exit_pleaseChoose"))
                        .setPositiveButton(ZGAndroidUtils.getStringByName(activity, "myUtilsYesOrNoMDDpublish_exit_quit"),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        activity.finish();
                                    }
                                })
                        .setNegativeButton(ZGAndroidUtils.getStringByName(activity, "myUtilsYesOrNoMDDpublish_exit_rate"),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // rating leaves the activity open; only the quit button
                                        // calls finish.
                                        ZGRateUtils.show(activity);
                                    }
                                })
                        .show();
            }
        });
    }

}
