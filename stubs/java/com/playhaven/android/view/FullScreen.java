/* Stand-in for the PlayHaven (Upsight) SDK, which is not rebuilt here: configure refuses an empty token or secret, placements load through the main looper (an empty one fails), and FullScreen only logs what it would show. */
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.playhaven.android.Placement;

public class FullScreen extends Activity {
	public static Intent createIntent(Context context, Placement placement) {
		Log.i("PlayHaven", "placement on screen: " + placement.getPlacementTag());
		return new Intent(context, FullScreen.class).putExtra("placement", placement.getPlacementTag());
	}
}
