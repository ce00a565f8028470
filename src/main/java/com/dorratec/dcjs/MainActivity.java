/*
 * Starts the helper and ad code when the activity is created, then adds a banner; each return to
 * the front asks for a resume ad.
 */
package com.dorratec.dcjs;

import android.app.Activity;
import android.os.Bundle;

import com.ixvavia.uutadsdk.utils.AdUtils;

/**
 * the launcher: starts the helpers and the ads
 * **/
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		My2dxHelper.init(this);
		AdUtils.init(this);
		AdUtils.createBanner(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdUtils.showResumeAd();
	}
}
