/*
 * Turns a server JSON response into ad switches and one config per ad provider, then answers which
 * providers may show banners or interstitials. The "config" object sets the global, banner and
 * interstitial switches, the interstitial interval and the allocation mode. The "admob", "upsight"
 * and "startApp" objects each become a provider config keyed by that name. Queries build a
 * provider list from that map, sorted by level in LEVEL mode, and filter it by ad type and by each
 * provider's on flag.
 */
package com.ixvavia.uutadsdk.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigs {
	private boolean adOn;
	private boolean bannerOn;
	private boolean interstitialOn;
	/**
	 * Defaults to 5 and keeps that value when the response turns ads off or the no-argument
	 * constructor is used.
	 */
	private int interstitialShowInterval = 5;
	
	private AllocMode adAllocMode;
	private HashMap<String, AdProviderConfig> providerConfigMap;
	
	public AdConfigs() {
		super();
		this.setAdOn(false);
	}
	
	public AdConfigs(JSONObject response) throws JSONException {
		JSONObject configJsonObject = response.getJSONObject("config");
		// Only the exact string "1" enables a switch, so "0" or "true" leave it off; provider
		// objects are read only when this switch is on.
		setAdOn("1".equals(configJsonObject.getString("on")));
		if (this.isAdOn()) {
			setBannerOn("1".equals(configJsonObject.getString("bon")));
			setInterstitialOn("1".equals(configJsonObject.getString("ion")));
			// The interval arrives as a string, so a non-numeric value makes parseInt throw
			// NumberFormatException rather than JSONException.
			setInterstitialShowInterval(Integer.parseInt(configJsonObject.getString("isi")));
			// A mode of 1 selects LEVEL; any other number, such as 0 or 2, selects WEIGHT.
			adAllocMode = configJsonObject.getInt("mode")==1 ? AllocMode.LEVEL : AllocMode.WEIGHT;

			providerConfigMap = new HashMap<String, AdProviderConfig>();
			// admob
			String admobKey = "admob";
			JSONObject admobJsonObject = response.getJSONObject(admobKey);
			providerConfigMap.put(admobKey, new AdmobProviderConfig(admobJsonObject));
			
			// upsight
			String upsightKey = "upsight";
			JSONObject upsightJsonObject = response.getJSONObject(upsightKey);
			providerConfigMap.put(upsightKey, new UpsightProviderConfig(upsightJsonObject));
			
			// startApp
			String startAppKey = "startApp";
			JSONObject startAppJsonObject = response.getJSONObject(startAppKey);
			providerConfigMap.put(startAppKey, new StartAppProviderConfig(startAppJsonObject));
		}
	}
	
	/**
	 * Returns at most one config: the loop stops at the first provider, in adProviderConfigs
	 * order, that has banners and is on.
	 */
	public List<AdProviderConfig> bannerProviderConfigs() {
		List<AdProviderConfig> ret = new ArrayList<AdProviderConfig>();
		for (AdProviderConfig config : adProviderConfigs()) {
			if (config.haveBanner() && config.isOn()) {
				ret.add(config);
				break;
			}
		}
		return ret;
	}
	
	public List<AdProviderConfig> interstitialProviderCongfigs() {
		List<AdProviderConfig> ret = new ArrayList<AdProviderConfig>();
		for (AdProviderConfig config : adProviderConfigs()) {
			if (config.haveInterstitial() && config.isOn()) {
				ret.add(config);
			}
		}
		return ret;
	}
	
	/**
	 * Checks adOn first, so the provider map, which is built only when the response turned ads on,
	 * is read only in that case.
	 */
	public boolean canBannerShow() {
		boolean result = false;
		if (adOn && bannerOn) {
			List<AdProviderConfig> configs = this.bannerProviderConfigs();
			for (AdProviderConfig config : configs) {
				if (config.haveBanner()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	public boolean canInterstitialShow() {
		boolean result = false;
		if (adOn && interstitialOn) {
			List<AdProviderConfig> configs = this.interstitialProviderCongfigs();
			for (AdProviderConfig config : configs) {
				if (config.haveInterstitial()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * In WEIGHT mode the list keeps HashMap iteration order, which follows neither insertion order
	 * nor level.
	 */
	private List<AdProviderConfig> adProviderConfigs() {
		ArrayList<AdProviderConfig> ret = new ArrayList<AdProviderConfig>();
		for (Iterator<String> iter = providerConfigMap.keySet().iterator(); iter.hasNext(); ) {
			String key = iter.next();
			ret.add(providerConfigMap.get(key));
		}
		
		if (adAllocMode==AllocMode.LEVEL) {
			Collections.sort(ret, new ConfigComparatorLevel() ); 
		}
		return ret;
	}

	public int getInterstitialShowInterval() {
		return interstitialShowInterval;
	}

	public void setInterstitialShowInterval(int interstitialShowInterval) {
		this.interstitialShowInterval = interstitialShowInterval;
	}

	public boolean isInterstitialOn() {
		return interstitialOn;
	}

	public void setInterstitialOn(boolean interstitialOn) {
		this.interstitialOn = interstitialOn;
	}

	public boolean isBannerOn() {
		return bannerOn;
	}

	public void setBannerOn(boolean bannerOn) {
		this.bannerOn = bannerOn;
	}

	public boolean isAdOn() {
		return adOn;
	}

	public void setAdOn(boolean adOn) {
		this.adOn = adOn;
	}

	private enum AllocMode {
		LEVEL, WEIGHT
	}
	
	private class ConfigComparatorLevel implements Comparator<AdProviderConfig> {
		@Override
		public int compare(AdProviderConfig lhs, AdProviderConfig rhs) {
			// Sorts ascending by level: for levels 1 and 3 this returns -2, so the level-1
			// provider is listed first.
			return lhs.getLevel()-rhs.getLevel(); 
		}
	}
}
