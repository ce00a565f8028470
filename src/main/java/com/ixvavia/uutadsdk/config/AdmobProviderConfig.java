/*
 * Reads an AdMob entry: the shared switches through the parent constructor, then the type and the
 * banner and interstitial unit ids.
 */
package com.ixvavia.uutadsdk.config;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmobProviderConfig extends AdProviderConfig {
	private String bannerId;
	private String interstitialId;

	public AdmobProviderConfig(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		setType(AdProviderConfigType.ADMOB);

		// a missing bid or iid key throws JSONException, so the whole entry fails.
		bannerId = jsonObject.getString("bid");
		interstitialId = jsonObject.getString("iid");
	}

	public String getBannerId() {
		return bannerId;
	}

	public String getInterstitialId() {
		return interstitialId;
	}

}
