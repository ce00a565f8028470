/*
 * Holds StartApp provider settings. After the parent constructor handles the same JSON object, it
 * tags the config as STARTAPP and reads the "did" and "aid" strings. It throws JSONException if
 * either key is missing.
 */
package com.ixvavia.uutadsdk.config;

import org.json.JSONException;
import org.json.JSONObject;

public class StartAppProviderConfig extends AdProviderConfig {
	private String developId;
	private String appId;

	public StartAppProviderConfig(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		setType(AdProviderConfigType.STARTAPP);
		
		setDevelopId(jsonObject.getString("did"));
		setAppId(jsonObject.getString("aid"));
	}
	
	public String getDevelopId() {
		return developId;
	}

	public void setDevelopId(String developId) {
		this.developId = developId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

}
