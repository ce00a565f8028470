/* Stand-in for the PlayHaven (Upsight) SDK, which is not rebuilt here: configure refuses an empty token or secret, placements load through the main looper (an empty one fails), and FullScreen only logs what it would show. */
package com.playhaven.android;

import android.content.Context;

public class PlayHaven {
	public static void configure(Context context, String token, String secret) throws PlayHavenException {
		if (token.isEmpty() || secret.isEmpty()) {
			throw new PlayHavenException("PlayHaven needs an app token and secret");
		}
	}
}
