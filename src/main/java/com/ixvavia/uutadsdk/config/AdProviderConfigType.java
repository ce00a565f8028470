/*
 * Identifies which ad network a provider config belongs to.
 */
package com.ixvavia.uutadsdk.config;

public enum AdProviderConfigType {
	ADMOB, UPSIGHT, STARTAPP
}
