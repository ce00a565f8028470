/* Stand-in for the PlayHaven (Upsight) SDK, which is not rebuilt here: configure refuses an empty token or secret, placements load through the main looper (an empty one fails), and FullScreen only logs what it would show. */
package com.playhaven.android;

public class PlayHavenException extends Exception {
	public PlayHavenException(String message) {
		super(message);
	}
}
