/*
 * Reads the UPSIGHT provider's token, secret and placement from its JSON block, after the
 * superclass constructor has read the shared fields.
 */
package com.ixvavia.uutadsdk.config;

import org.json.JSONException;
import org.json.JSONObject;

public class UpsightProviderConfig extends AdProviderConfig {
	private String appToken;
	private String appSecret;
	private String placement;

	public UpsightProviderConfig(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		setType(AdProviderConfigType.UPSIGHT);

		// getString throws JSONException for a missing key, so the whole block fails.
		appToken = jsonObject.getString("token");
		appSecret = jsonObject.getString("secret");
		placement = jsonObject.getString("placement");
	}

	public String getAppToken() {
		return appToken;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getPlacement() {
		return placement;
	}

}
