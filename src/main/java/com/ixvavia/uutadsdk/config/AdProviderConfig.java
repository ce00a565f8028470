/*
 * Holds the switches read from one ad provider's JSON entry: whether it is on, its level, and
 * whether banners and interstitials are enabled. Subclasses set the type and read their own ids.
 */
package com.ixvavia.uutadsdk.config;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdProviderConfig {
	private AdProviderConfigType type;
	private boolean on;
	private int level;
	private boolean banner;
	private boolean interstitial;

	public AdProviderConfig(JSONObject jsonObject) throws JSONException {
		// a flag is true only when its string is exactly "1"; a missing key makes getString throw
		// JSONException.
		on = "1".equals(jsonObject.getString("on"));
		level = jsonObject.getInt("level");
		banner = "1".equals(jsonObject.getString("bon"));
		interstitial = "1".equals(jsonObject.getString("ion"));
	}

	public AdProviderConfigType getType() {
		return type;
	}

	public void setType(AdProviderConfigType type) {
		this.type = type;
	}

	public boolean isOn() {
		return on;
	}

	public int getLevel() {
		return level;
	}

	public boolean haveBanner() {
		return banner;
	}

	public boolean haveInterstitial() {
		return interstitial;
	}

}
