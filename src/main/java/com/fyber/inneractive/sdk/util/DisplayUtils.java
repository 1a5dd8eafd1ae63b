package com.fyber.inneractive.sdk.util;

import android.content.res.Resources;

public final class DisplayUtils
{
	private DisplayUtils()
	{
	}

	/** Converts density-independent pixels to pixels of this device's screen. */
	public static int dpToPx( int dp )
	{
		// Uses the system display density, not a context's. For example, 8 dp at density 2.625
		// gives 21 px.
		return Math.round( dp * Resources.getSystem().getDisplayMetrics().density );
	}
}
