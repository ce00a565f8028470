/* Stand-in for the PlayHaven (Upsight) SDK, which is not rebuilt here: configure refuses an empty token or secret, placements load through the main looper (an empty one fails), and FullScreen only logs what it would show. */
package com.playhaven.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Placement {
	private final String placementTag;
	private PlacementListener listener;
	private boolean loaded = false;

	public Placement(String placementTag) {
		this.placementTag = placementTag;
	}

	public String getPlacementTag() {
		return placementTag;
	}

	public void setListener(PlacementListener listener) {
		this.listener = listener;
	}

	public void preload(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (placementTag.isEmpty()) {
					listener.contentFailed(Placement.this, new PlayHavenException("no placement"));
				} else {
					loaded = true;
					listener.contentLoaded(Placement.this);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isDisplayable() {
		return loaded;
	}
}
