/* Stand-in for the PlayHaven (Upsight) SDK, which is not rebuilt here: configure refuses an empty token or secret, placements load through the main looper (an empty one fails), and FullScreen only logs what it would show. */
package com.playhaven.android;

import android.os.Bundle;

import com.playhaven.android.view.PlayHavenView;

public interface PlacementListener {
	void contentLoaded(Placement placement);

	void contentFailed(Placement placement, PlayHavenException e);

	void contentDismissed(Placement placement, PlayHavenView.DismissType type, Bundle data);
}
